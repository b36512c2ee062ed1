/*
 * Holds a shared two-element array, filled once at class load with one o and one p instance.
 */
package com.google.android.gms.c;

final class n {
    static final h[] a = new h[]{new o(h.a("")), new p(h.a(""))};

}
