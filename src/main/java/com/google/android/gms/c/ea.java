/*
 * Subclass of fi that hands its constructor bytes to the superclass and overrides b() to return
 * bytes from h.a.
 */
package com.google.android.gms.c;

final class ea extends fi {

    ea(byte[] base64) {
        super(base64);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
