// Stand-in for Google Maps: the camera update factory, named as the app's listeners name it.
package com.google.android.gms.maps;

public final class b_2 {
	private b_2() {
	}

	/** A camera update that fits the bounds into the view, padding pixels inside its edges. */
	public static a a(com.google.android.gms.maps.b.h bounds, int padding) {
		return new a(bounds, padding);
	}
}
