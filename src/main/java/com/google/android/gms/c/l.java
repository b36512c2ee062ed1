/*
 * Static array holding a single m entry, built from an h.a result.
 */
package com.google.android.gms.c;

final class l {
    static final h[] a = new h[] {
            new m(h.a(""))
    };
}
