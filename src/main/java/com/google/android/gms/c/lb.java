/*
 * Static array of an lc and an ld, each given bytes from h.a.
 */
package com.google.android.gms.c;

final class lb {
    static final h[] a = new h[] {
            new lc(h.a("")),
            new ld(h.a(""))
    };
}
