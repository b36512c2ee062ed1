/*
 * Wraps a byte array by handing it to the fi constructor, and overrides b so it returns the result
 * of h.a.
 */
package com.google.android.gms.c;

final class aq extends fi
{
    aq(final byte[] data) {
        super(data);
    }
    
    @Override
    protected byte[] b() {
        return h.a("");
    }
}
