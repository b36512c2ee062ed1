/*
 * Static array pairing an lf and an lg, each built from an h.a result.
 */
package com.google.android.gms.c;

final class le {
    static final h[] a = new h[] {
            new lf(h.a("")),
            new lg(h.a(""))
    };
}
