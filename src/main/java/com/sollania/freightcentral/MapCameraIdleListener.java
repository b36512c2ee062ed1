package com.sollania.freightcentral;

class MapCameraIdleListener implements com.google.android.gms.maps.i
{
	final TheMapActivity activity;

	MapCameraIdleListener(TheMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(com.google.android.gms.maps.b.c cameraPosition)
	{
		// Uses boundsBuilder as it stands on this first call. Points added later are not applied.
		activity.map.a(com.google.android.gms.maps.b_2.a(activity.boundsBuilder.a(), 50));

		// Remove the listener after the first call.
		activity.map.a((com.google.android.gms.maps.i) null);
	}
}
