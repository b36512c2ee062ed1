/*
 * Holds one static two-element h array, built once when the class is initialized, from an lo and
 * an lp instance.
 */
package com.google.android.gms.c;

final class ln {
    static final h[] a = new h[]{new lo(h.a("")), new lp(h.a(""))};
}
