// Stand-in for Google Maps: the camera position, its target and the bounds it shows.
package com.google.android.gms.maps.model;

public final class CameraPosition {
	public final LatLng target;
	public final LatLngBounds bounds;

	public CameraPosition(LatLng target, LatLngBounds bounds) {
		this.target = target;
		this.bounds = bounds;
	}
}
