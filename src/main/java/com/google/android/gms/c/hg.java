/*
 * Keeps a static two-element h array whose entries are built from h.a-encoded bytes.
 */
package com.google.android.gms.c;

final class hg {
    static final h[] a = new h[]{new hh(h.a("")), new hi(h.a(""))};
}
