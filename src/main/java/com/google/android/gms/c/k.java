/*
 * Passes its constructor bytes to fi; b() returns the array from h.a("").
 */
package com.google.android.gms.c;

final class k extends fi {
    k(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
