/*
 * Holds one static array with a single iq built from h.a bytes.
 */
package com.google.android.gms.c;

final class ip {
    static final h[] a = new h[]{new iq(h.a(""))};
}
