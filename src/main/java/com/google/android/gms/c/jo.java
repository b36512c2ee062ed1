package com.google.android.gms.c;

/**
 * Holds a shared static array of two h entries, a jp and a jq, each built from h.a output.
 */
final class jo {
    static final h[] a = new h[] {
        new jp(h.a("")),
        new jq(h.a(""))
    };
}
