/*
 * Fits the map once to the bounds gathered in the activity's boundsBuilder, with 50 pixels of
 * padding, on the first camera change. It then unregisters itself so later camera moves are not
 * overridden.
 */
package com.sollania.freightcentral;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

class MapCameraIdleListener implements GoogleMap.OnCameraChangeListener
{
	final TheMapActivity activity;

	MapCameraIdleListener(TheMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition)
	{
		activity.map.moveCamera(CameraUpdateFactory.newLatLngBounds(activity.boundsBuilder.build(), 50));

		// Remove the listener after the first call.
		activity.map.setOnCameraChangeListener(null);
	}
}
