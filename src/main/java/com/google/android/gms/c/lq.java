/*
 * Holds one static two-element h array, built once when the class is initialized, from an lr and
 * an ls instance.
 */
package com.google.android.gms.c;

final class lq {
    static final h[] a = new h[]{new lr(h.a("")), new ls(h.a(""))};
}
