// Stand-in for Google Maps: the bounds builder, the smallest bounds holding every included position.
package com.google.android.gms.maps.b;

public final class i {
	private double south = Double.POSITIVE_INFINITY;
	private double north = Double.NEGATIVE_INFINITY;
	private double west = Double.POSITIVE_INFINITY;
	private double east = Double.NEGATIVE_INFINITY;

	/** Includes a position. */
	public i a(g position) {
		south = Math.min(south, position.a);
		north = Math.max(north, position.a);
		west = Math.min(west, position.b);
		east = Math.max(east, position.b);
		return this;
	}

	/** Builds the bounds; at least one position must be included. */
	public h a() {
		if (south > north) {
			throw new IllegalStateException("no included points");
		}
		return new h(new g(south, west), new g(north, east));
	}
}
