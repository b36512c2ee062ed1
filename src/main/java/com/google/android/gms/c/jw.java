/*
 * Builds, once at class initialization, a two-element h array holding a jx then a jy, each made
 * from h.a output.
 */
package com.google.android.gms.c;

final class jw {

    static final h[] a;

    static {
        a = new h[]{new jx(h.a("")), new jy(h.a(""))};
    }
}
