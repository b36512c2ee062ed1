/*
 * Holds a static one-element h array containing an hq, built once at class initialization.
 */
package com.google.android.gms.c;

final class hp {
  static final h[] a = new h[] {
    new hq(h.a(""))
  };
}
