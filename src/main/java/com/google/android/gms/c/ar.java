/*
 * Holds a shared static h array of two elements, an as and an at, each built from h.a output once
 * at class initialization.
 */
package com.google.android.gms.c;

final class ar
{
    static final h[] a;
    
    static {
        a = new h[] { new as(h.a("")), new at(h.a("")) };
    }
}
