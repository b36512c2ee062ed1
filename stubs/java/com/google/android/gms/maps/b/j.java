// Stand-in for Google Maps: a marker on the map.
package com.google.android.gms.maps.b;

public final class j {
	public final g position;
	private final String title;

	public j(k options) {
		this.position = options.position;
		this.title = options.title;
	}

	/** The title. */
	public String a() {
		return title;
	}
}
