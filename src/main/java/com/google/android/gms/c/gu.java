/*
 * Passes its constructor bytes up to fi and overrides b() to return the bytes that h.a builds.
 */
package com.google.android.gms.c;

final class gu extends fi {
    gu(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
