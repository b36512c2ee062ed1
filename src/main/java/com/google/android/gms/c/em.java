/*
 * Same shape as el: bytes pass to fi, and b returns h.a's result.
 */
package com.google.android.gms.c;

final class em extends fi {
    em(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
