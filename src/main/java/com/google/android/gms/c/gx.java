/*
 * Passes the given bytes to fi's constructor; b() returns a fixed ISO-8859-1-encoded byte array.
 */
package com.google.android.gms.c;

final class gx extends fi {
    gx(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
