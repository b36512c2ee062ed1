/*
 * Holds a shared static h array of two elements, an ap and an aq, each built from h.a output once
 * at class initialization.
 */
package com.google.android.gms.c;

final class ao
{
    static final h[] a;
    
    static {
        a = new h[] { new ap(h.a("")), new aq(h.a("")) };
    }
}
