/*
 * Static array pairing an li and an lj, each built from an h.a result.
 */
package com.google.android.gms.c;

final class lh {
    static final h[] a = new h[] {
            new li(h.a("")),
            new lj(h.a(""))
    };
}
