/*
 * Wraps a byte array in fi and overrides b() to return the bytes from h.a.
 */
package com.google.android.gms.c;

final class x extends fi {
    x(byte[] buffer) {
        super(buffer);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
