/*
 * Hands its bytes to fi and overrides b with h.a of a literal.
 */
package com.google.android.gms.c;

final class er extends fi {
    er(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
