/*
 * Passes its byte array up to fi and overrides b to return what h.a gives back.
 */
package com.google.android.gms.c;

final class lu extends fi {
    lu(final byte[] input) {
        super(input);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
