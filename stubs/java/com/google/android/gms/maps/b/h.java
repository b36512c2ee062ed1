// Stand-in for Google Maps: bounds, the south-west and north-east corners.
package com.google.android.gms.maps.b;

public final class h {
	public final g a;
	public final g b;

	public h(g southWest, g northEast) {
		this.a = southWest;
		this.b = northEast;
	}
}
