/*
 * Holds a static two-element h array of ki and kj instances, each given h.a("").
 */
package com.google.android.gms.c;

final class kh {
    static final h[] a = new h[]{new ki(h.a("")), new kj(h.a(""))};
}
