/*
 * Holds one static, package-wide array of two h objects: an aa and an ab.
 */
package com.google.android.gms.c;

final class z {
    static final h[] a = {
            new aa(h.a("")),
            new ab(h.a(""))
    };
}
