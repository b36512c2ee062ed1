// Stand-in for Google Maps: a position, latitude and longitude in degrees.
package com.google.android.gms.maps.b;

public final class g {
	public final double a;
	public final double b;

	public g(double latitude, double longitude) {
		this.a = latitude;
		this.b = longitude;
	}
}
