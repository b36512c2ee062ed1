/*
 * Holds one static array of two h instances, each built from bytes encoded by h.a.
 */
package com.google.android.gms.c;

final class hd {
    static final h[] a = new h[]{new he(h.a("")), new hf(h.a(""))};
}
