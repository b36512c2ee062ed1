/*
 * Passes its constructor bytes to fi unchanged, and its b() returns h.a's result for a constant
 * string.
 */
package com.google.android.gms.c;

final class bq extends fi {
    bq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
