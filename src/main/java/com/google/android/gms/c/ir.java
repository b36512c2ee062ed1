/*
 * Holds one static array pairing an is and an it, each from h.a.
 */
package com.google.android.gms.c;

final class ir {
    static final h[] a = new h[]{new is(h.a("")), new it(h.a(""))};
}
