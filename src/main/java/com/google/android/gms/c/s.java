/*
 * Subclass that forwards its constructor bytes to fi unchanged and overrides b with the result of
 * h.a.
 */
package com.google.android.gms.c;

final class s extends fi {
    s(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
