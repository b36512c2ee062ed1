/*
 * Holds one shared, static two-element h array, filled once at class initialization with a dz and
 * an ea.
 */
package com.google.android.gms.c;

final class dy {
    static final h[] a = {new dz(h.a("")), new ea(h.a(""))};
}
