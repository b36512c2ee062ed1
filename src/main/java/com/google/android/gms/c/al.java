/*
 * Holds a shared static h array of two elements, an am and an an, each built from h.a output once
 * at class initialization.
 */
package com.google.android.gms.c;

final class al
{
    static final h[] a;
    
    static {
        a = new h[] { new am(h.a("")), new an(h.a("")) };
    }
}
