// Stand-in for Google Maps: polyline options, the route's points in order.
package com.google.android.gms.maps.b;

import java.util.ArrayList;
import java.util.List;

public final class m {
	private final List<g> points = new ArrayList<g>();

	/** Adds a point at the end of the route. */
	public m a(g point) {
		points.add(point);
		return this;
	}

	/** The points, in order. */
	public List<g> a() {
		return points;
	}
}
