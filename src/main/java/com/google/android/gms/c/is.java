/*
 * Passes constructor bytes to fi and overrides b with bytes from h.a.
 */
package com.google.android.gms.c;

final class is extends fi {
    is(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
