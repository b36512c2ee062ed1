/*
 * Holds one static array pairing an iv and an iw, each from h.a.
 */
package com.google.android.gms.c;

final class iu {
    static final h[] a = new h[]{new iv(h.a("")), new iw(h.a(""))};
}
