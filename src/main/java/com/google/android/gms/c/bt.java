/*
 * Hands its constructor bytes to fi unchanged; b() returns what h.a gives for a constant string.
 */
package com.google.android.gms.c;

final class bt extends fi {
    bt(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
