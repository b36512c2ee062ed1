/*
 * Subclass of fi that passes its constructor bytes to fi and returns, from b(), the bytes h.a
 * produces from a string.
 */
package com.google.android.gms.c;

final class ji extends fi {
    ji(byte[] bytes) {
        super(bytes);
    }
    @Override
    protected byte[] b() {
        return h.a("");
    }
}
