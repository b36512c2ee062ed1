/*
 * Subclass of fi that forwards its bytes to fi and returns h.a's bytes from b.
 */
package com.google.android.gms.c;

final class ll extends fi {

    ll(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
