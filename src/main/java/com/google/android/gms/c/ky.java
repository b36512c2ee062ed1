/*
 * Static array pairing a kz and an la, each built from an h.a result.
 */
package com.google.android.gms.c;

final class ky {
    static final h[] a = new h[] {
            new kz(h.a("")),
            new la(h.a(""))
    };
}
