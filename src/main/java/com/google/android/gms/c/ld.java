/*
 * Subclass of fi passing its byte data up and overriding b with an h.a result.
 */
package com.google.android.gms.c;

final class ld extends fi {

    ld(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
