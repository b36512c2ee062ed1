/*
 * Holds a static two-element h array built from kw and kx instances.
 */
package com.google.android.gms.c;

final class kv {
    static final h[] a = new h[]{new kw(h.a("")), new kx(h.a(""))};
}
