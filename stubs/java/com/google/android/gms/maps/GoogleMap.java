// Stand-in for Google Maps: the map. It holds the routes, the camera and the listeners; its view,
// MapView, holds the markers and shows them all. No tiles: nothing is fetched.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	/** The info-window adapter. */
	public interface InfoWindowAdapter {
		/** The whole window for the marker, or null for the default frame around getInfoContents. */
		View getInfoWindow(Marker marker);

		/** The window's contents, or null for the marker's title. */
		View getInfoContents(Marker marker);
	}

	/** The camera-change listener. */
	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition cameraPosition);
	}

	/** The info-window click listener. */
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final MapView view;
	final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	LatLngBounds bounds = new LatLngBounds(new LatLng(-85, -180), new LatLng(85, 180));
	int padding;
	InfoWindowAdapter adapter;
	OnCameraChangeListener cameraListener;
	OnInfoWindowClickListener clickListener;

	GoogleMap(MapView view) {
		this.view = view;
	}

	/** The camera position: the centre of the bounds shown, and those bounds. */
	public CameraPosition getCameraPosition() {
		LatLng target = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
		                           (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
		return new CameraPosition(target, bounds);
	}

	/** Adds a marker. */
	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		view.addMarker(marker);
		return marker;
	}

	/** Adds a route. */
	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
		view.invalidate();
	}

	/** Moves the camera; the camera listener hears of it after the move. */
	public void moveCamera(CameraUpdate update) {
		bounds = update.bounds;
		padding = update.padding;
		view.requestLayout();
		view.invalidate();
		view.post(view.cameraNotice);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.adapter = adapter;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		this.cameraListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		this.clickListener = listener;
	}
}
