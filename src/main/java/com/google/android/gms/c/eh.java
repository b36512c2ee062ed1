/*
 * Holds one shared, static two-element h array, filled once at class initialization with an ei and
 * an ej.
 */
package com.google.android.gms.c;

final class eh {
    static final h[] a = {new ei(h.a("")), new ej(h.a(""))};
}
