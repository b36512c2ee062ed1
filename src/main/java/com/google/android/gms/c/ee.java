/*
 * Holds one shared, static two-element h array, filled once at class initialization with an ef and
 * an eg.
 */
package com.google.android.gms.c;

final class ee {
    static final h[] a = {new ef(h.a("")), new eg(h.a(""))};
}
