/*
 * Holds a static two-element h array, built once at class initialization from one hn and one ho.
 */
package com.google.android.gms.c;

final class hm {
  static final h[] a = new h[] {
      new hn(h.a("")),
      new ho(h.a(""))};
}
