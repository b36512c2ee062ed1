/*
 * Forwards the given bytes to fi's constructor; b() yields a constant ISO-8859-1 byte array.
 */
package com.google.android.gms.c;

final class hb extends fi {
    hb(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
