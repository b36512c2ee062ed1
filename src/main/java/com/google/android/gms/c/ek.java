/*
 * Holds one shared, static two-element h array, filled once at class initialization with an el and
 * an em.
 */
package com.google.android.gms.c;

final class ek {
    static final h[] a = {new el(h.a("")), new em(h.a(""))};
}
