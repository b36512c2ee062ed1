/*
 * Subclass of fi that hands its constructor bytes to fi; its b override returns what h.a yields
 * for a fixed literal.
 */
package com.google.android.gms.c;

final class jp extends fi {
    jp(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected final byte[] b() {
        byte[] b = h.a("");
        return b;
    }
}
