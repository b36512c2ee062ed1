/*
 * Holds a shared two-element array, filled once at class load with one r and one s instance.
 */
package com.google.android.gms.c;

final class q {
    static final h[] a = new h[]{new r(h.a("")), new s(h.a(""))};

}
