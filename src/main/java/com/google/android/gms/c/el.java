/*
 * Forwards its byte array to fi unchanged and overrides b to return h.a of a literal.
 */
package com.google.android.gms.c;

final class el extends fi {
    el(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
