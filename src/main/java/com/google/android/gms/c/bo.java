/*
 * Hands its constructor bytes unchanged to fi and overrides b() to return whatever h.a gives for a
 * constant string.
 */
package com.google.android.gms.c;

final class bo extends fi {
    bo(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
