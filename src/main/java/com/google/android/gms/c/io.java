/*
 * Passes constructor bytes to fi and overrides b with bytes from h.a.
 */
package com.google.android.gms.c;

final class io extends fi {
    io(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
