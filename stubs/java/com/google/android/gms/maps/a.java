// Stand-in for Google Maps: a camera update, the bounds to show and the padding around them.
package com.google.android.gms.maps;

public final class a {
	final com.google.android.gms.maps.b.h bounds;
	final int padding;

	a(com.google.android.gms.maps.b.h bounds, int padding) {
		this.bounds = bounds;
		this.padding = padding;
	}
}
