/*
 * Exposes a shared static two-element h array, built from eu and ev.
 */
package com.google.android.gms.c;

final class et
{
	static final h[] a = { new eu(h.a("")), new ev(h.a("")) };
}
