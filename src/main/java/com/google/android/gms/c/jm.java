package com.google.android.gms.c;

/**
 * Holds a shared static array with one h entry, a jn built from h.a output.
 */
final class jm {
    static final h[] a = new h[] {
        new jn(h.a(""))
    };
}
