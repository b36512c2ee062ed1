/*
 * Hands its byte array to fi's constructor and overrides b() to return constant encoded bytes.
 */
package com.google.android.gms.c;

final class gy extends fi {
    gy(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
