/*
 * Static h array pairing an er and an es, so fi subclasses are assignable to h.
 */
package com.google.android.gms.c;

final class eq {
    static final h[] a = new h[]{new er(h.a("")), new es(h.a(""))};
}
