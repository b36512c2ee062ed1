/*
 * Holds one shared, static two-element h array, filled once at class initialization with an ec and
 * an ed.
 */
package com.google.android.gms.c;

final class eb {
    static final h[] a = {new ec(h.a("")), new ed(h.a(""))};
}
