// Stand-in for Google Maps: bounds, the south-west and north-east corners, and their builder.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
	/** The bounds builder, the smallest bounds holding every included position. */
	public static final class Builder {
		private double south = Double.POSITIVE_INFINITY;
		private double north = Double.NEGATIVE_INFINITY;
		private double west = Double.POSITIVE_INFINITY;
		private double east = Double.NEGATIVE_INFINITY;

		/** Includes a position. */
		public Builder include(LatLng position) {
			south = Math.min(south, position.latitude);
			north = Math.max(north, position.latitude);
			west = Math.min(west, position.longitude);
			east = Math.max(east, position.longitude);
			return this;
		}

		/** Builds the bounds; at least one position must be included. */
		public LatLngBounds build() {
			if (south > north) {
				throw new IllegalStateException("no included points");
			}
			return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		}
	}

	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}
}
