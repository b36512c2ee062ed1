package com.google.android.gms.c;

/**
 * Subclass of fi that passes its constructor bytes to fi and returns, from b(), the bytes h.a
 * produces from a string.
 */
final class jk extends fi {
    jk(byte[] bytes) {
        super(bytes);
    }
    @Override
    protected byte[] b() {
        return h.a("");
    }
}
