/*
 * Builds, once at class initialization, a one-element h array holding a js made from h.a output.
 */
package com.google.android.gms.c;

final class jr {

    static final h[] a;

    static {
        a = new h[]{new js(h.a(""))};
    }
}
