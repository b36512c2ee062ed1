// Stand-in for Google Maps: the camera position, its target and the bounds it shows.
package com.google.android.gms.maps.b;

public final class c {
	public final g a;
	public final h b;

	public c(g target, h bounds) {
		this.a = target;
		this.b = bounds;
	}
}
