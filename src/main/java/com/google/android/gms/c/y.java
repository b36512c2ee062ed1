/*
 * Passes its byte array to fi and overrides b() to return the bytes from h.a.
 */
package com.google.android.gms.c;

final class y extends fi {
    y(byte[] buffer) {
        super(buffer);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
