/*
 * Holds a static two-element h array, built once at class initialization from one hs and one ht.
 */
package com.google.android.gms.c;

final class hr {
  static final h[] a = new h[] {
      new hs(h.a("")),
      new ht(h.a(""))};
}
