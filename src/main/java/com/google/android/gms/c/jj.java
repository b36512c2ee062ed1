/*
 * Holds a shared static array of two h entries, a jk and a jl, each built from h.a output.
 */
package com.google.android.gms.c;

final class jj {
    static final h[] a = new h[] {
        new jk(h.a("")),
        new jl(h.a(""))
    };
}
