/*
 * Hands constructor bytes to fi and overrides b() to return h.a("").
 */
package com.google.android.gms.c;

final class kb extends fi {
    kb(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
