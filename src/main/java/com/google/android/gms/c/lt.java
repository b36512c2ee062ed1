/*
 * Builds a shared two-slot h array once, when the class is initialized: slot 0 holds an lu and
 * slot 1 an lv.
 */
package com.google.android.gms.c;

final class lt {
    static final h[] a;

    static {
        final h[] handlers = new h[2];
        handlers[0] = new lu(h.a(""));
        handlers[1] = new lv(h.a(""));
        a = handlers;
    }
}
