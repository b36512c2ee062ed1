/*
 * An fi subclass that passes its key to fi and supplies b() from h.a("").
 */
package com.google.android.gms.c;

final class eu extends fi
{

    eu(byte[] key)
    {
    	super(key);
    }

	
	@Override
	protected byte[] b()
	{
		return h.a("");
	}
	
}
