/*
 * Holds one static two-element h array, built once when the class loads, from a bt and a bu
 * instance.
 */
package com.google.android.gms.c;

final class bs {
    static final h[] a = new h[]{new bt(h.a("")), new bu(h.a(""))};
}
