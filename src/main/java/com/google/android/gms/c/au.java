/*
 * Holds a shared static h array of two elements, an av and an aw, each built from h.a output once
 * at class initialization.
 */
package com.google.android.gms.c;

final class au
{
    static final h[] a;
    
    static {
        a = new h[] { new av(h.a("")), new aw(h.a("")) };
    }
}
