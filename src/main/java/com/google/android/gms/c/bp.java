/*
 * Holds one static two-element h array, built once when the class loads, from a bq and a br
 * instance.
 */
package com.google.android.gms.c;

final class bp {
    static final h[] a = new h[]{new bq(h.a("")), new br(h.a(""))};
}
