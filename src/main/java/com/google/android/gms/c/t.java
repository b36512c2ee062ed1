/*
 * Holds a shared two-element array, filled once at class load with one u and one v instance.
 */
package com.google.android.gms.c;

final class t {
    static final h[] a = new h[]{new u(h.a("")), new v(h.a(""))};

}
