/*
 * Builds, once at class initialization, a two-element h array holding a ka then a kb, each made
 * from h.a output.
 */
package com.google.android.gms.c;

final class jz {

    static final h[] a;

    static {
        a = new h[]{new ka(h.a("")), new kb(h.a(""))};
    }
}
