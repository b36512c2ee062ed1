// Stand-in for Google Maps: the map. It holds the routes, the camera and the listeners; its view,
// e, holds the markers and shows them all. No tiles: nothing is fetched.
package com.google.android.gms.maps;

import com.google.android.gms.maps.b.g;
import com.google.android.gms.maps.b.k;
import com.google.android.gms.maps.b.m;

import java.util.ArrayList;
import java.util.List;

public final class c {
	private final e view;
	final List<m> polylines = new ArrayList<m>();
	com.google.android.gms.maps.b.h bounds = new com.google.android.gms.maps.b.h(new g(-85, -180), new g(85, 180));
	int padding;
	h adapter;
	i cameraListener;
	j clickListener;

	c(e view) {
		this.view = view;
	}

	/** The camera position: the centre of the bounds shown, and those bounds. */
	public com.google.android.gms.maps.b.c a() {
		g target = new g((bounds.a.a + bounds.b.a) / 2, (bounds.a.b + bounds.b.b) / 2);
		return new com.google.android.gms.maps.b.c(target, bounds);
	}

	/** Adds a marker. */
	public com.google.android.gms.maps.b.j a(k options) {
		com.google.android.gms.maps.b.j marker = new com.google.android.gms.maps.b.j(options);
		view.addMarker(marker);
		return marker;
	}

	/** Adds a route. */
	public void a(m options) {
		polylines.add(options);
		view.invalidate();
	}

	/** Moves the camera; the camera listener hears of it after the move. */
	public void a(a update) {
		bounds = update.bounds;
		padding = update.padding;
		view.requestLayout();
		view.invalidate();
		view.post(view.cameraNotice);
	}

	public void a(h adapter) {
		this.adapter = adapter;
	}

	public void a(i listener) {
		this.cameraListener = listener;
	}

	public void a(j listener) {
		this.clickListener = listener;
	}
}
