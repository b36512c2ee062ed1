// Stand-in for Google Maps: polyline options, the route's points in order.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();

	/** Adds a point at the end of the route. */
	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	/** The points, in order. */
	public List<LatLng> getPoints() {
		return points;
	}
}
