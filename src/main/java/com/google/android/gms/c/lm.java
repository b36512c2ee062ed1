/*
 * Subclass of fi that passes its byte array to the parent constructor and overrides b() to return
 * h.a applied to a fixed string.
 */
package com.google.android.gms.c;

final class lm extends fi {
    lm(byte[] keyOffset) {
        super(keyOffset);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
