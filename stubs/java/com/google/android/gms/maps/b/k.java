// Stand-in for Google Maps: marker options, a position and a title.
package com.google.android.gms.maps.b;

public final class k {
	g position;
	String title;

	public k a(g position) {
		this.position = position;
		return this;
	}

	public k a(String title) {
		this.title = title;
		return this;
	}
}
