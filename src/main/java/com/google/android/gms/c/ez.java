/*
 * Exposes a shared static two-element h array, built from fa and fb.
 */
package com.google.android.gms.c;

final class ez
{
	static final h[] a = {
		new fa(h.a("")),
		new fb(h.a(""))
	};
}
