/*
 * Passes constructor bytes to fi and overrides b with bytes from h.a.
 */
package com.google.android.gms.c;

final class it extends fi {
    it(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
