/*
 * Static two-element h array holding one eo and one ep, each built from h.a.
 */
package com.google.android.gms.c;

final class en {
    static final h[] a = new h[]{new eo(h.a("")), new ep(h.a(""))};
}
