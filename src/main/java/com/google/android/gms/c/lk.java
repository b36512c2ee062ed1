/*
 * Static array of an ll and an lm, each given an h.a result.
 */
package com.google.android.gms.c;

final class lk {
    static final h[] a = new h[] {
            new ll(h.a("")),
            new lm(h.a(""))
    };
}
