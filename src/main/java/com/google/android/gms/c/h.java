/*
 * Base type for fixed byte arrays: the constructor requires exactly 25 bytes and caches their
 * hash, and equality compares the arrays that each instance's a() returns.
 */
package com.google.android.gms.c;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class h {
    private int a;

    protected h(byte[] data) {
        com.google.android.gms.c.a.t.b(data.length == 25, "cert hash data has incorrect length");
        // Cached so that hashCode() returns it without rehashing.
        this.a = Arrays.hashCode(data);
    }

    protected static byte[] a(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support ISO-8859-1, so reaching this branch means an
            // impossible state.
            throw new AssertionError(e);
        }
    }

    abstract byte[] a();

    @Override
    public boolean equals(Object obj) {
        if (obj != null && (obj instanceof h)) {
            return Arrays.equals(a(), ((h) obj).a());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.a;
    }
}
