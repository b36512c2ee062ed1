/*
 * Builds, once at class initialization, a two-element h array holding a ju then a jv, each made
 * from h.a output.
 */
package com.google.android.gms.c;

final class jt {

    static final h[] a;

    static {
        a = new h[]{new ju(h.a("")), new jv(h.a(""))};
    }
}
