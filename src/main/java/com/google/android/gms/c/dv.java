/*
 * Holds one shared, static two-element h array, filled once at class initialization with a dw and
 * a dx.
 */
package com.google.android.gms.c;

final class dv {
    static final h[] a = {new dw(h.a("")), new dx(h.a(""))};
}
