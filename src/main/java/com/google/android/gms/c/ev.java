/*
 * An fi subclass that forwards its key to fi and overrides b() with h.a("") bytes.
 */
package com.google.android.gms.c;

final class ev extends fi
{

    ev(byte[] key)
    {
        super(key);
    }
    
    @Override
    protected byte[] b()
    {
    	return h.a("");
    }
    
}
