/*
 * Holds one static array of three h instances, each built from bytes encoded by h.a.
 */
package com.google.android.gms.c;

final class gz {
    static final h[] a = new h[]{new ha(h.a("")), new hb(h.a("")), new hc(h.a(""))};
}
