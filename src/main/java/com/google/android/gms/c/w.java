/*
 * Holds a shared two-element array, filled once at class load with one x and one y instance.
 */
package com.google.android.gms.c;

final class w {
    static final h[] a = new h[]{new x(h.a("")), new y(h.a(""))};

}
