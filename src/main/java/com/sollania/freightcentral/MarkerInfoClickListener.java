package com.sollania.freightcentral;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.sollania.freightcentral.model.ShipmentMarker;

class MarkerInfoClickListener implements GoogleMap.OnInfoWindowClickListener
{
	final TheMapActivity activity;

	MarkerInfoClickListener(TheMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onInfoWindowClick(Marker marker)
	{
		if (activity.items.size() > 1)
		{
			// The marker title holds the item's position in activity.items as a decimal string.
			int index = Integer.parseInt(marker.getTitle());
			ShipmentMarker item = (ShipmentMarker) activity.items.get(index);
			Intent intent = new Intent(activity, TodoDetailActivity.class);
			intent.putExtra("todo", item);
			activity.startActivity(intent);
		}
		else
		{
			activity.finish();
		}
	}
}
