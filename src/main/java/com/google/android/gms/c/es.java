/*
 * Mirrors er: the constructor defers to fi, and b returns h.a's result.
 */
package com.google.android.gms.c;

final class es extends fi {
    es(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
