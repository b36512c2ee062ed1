/*
 * Holds a static two-element h array built from kq and kr instances.
 */
package com.google.android.gms.c;

final class kp {
    static final h[] a = new h[]{new kq(h.a("")), new kr(h.a(""))};
}
