/*
 * Forwards its bytes to fi's constructor; b() supplies h.a("") as its array.
 */
package com.google.android.gms.c;

final class ka extends fi {
    ka(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
