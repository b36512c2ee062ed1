/*
 * Exposes a shared static two-element h array, built from ex and ey.
 */
package com.google.android.gms.c;

final class ew
{
	static final h[] a = {
		new ex(h.a("")),
		new ey(h.a(""))
	};
}
