/*
 * An fi subclass that hands its key to fi and returns h.a("") bytes from b().
 */
package com.google.android.gms.c;

final class fa extends fi
{

	fa(byte[] key)
	{
		super(key);
	}

	@Override
	protected byte[] b()
	{
		return h.a("");
	}	
}
