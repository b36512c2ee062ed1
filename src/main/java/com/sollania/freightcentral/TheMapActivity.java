/*
 * Takes the entries from the "list" extra, or all of FreightManager's entries when the extra is
 * absent, and resolves each entry to its order's pickup or delivery coordinates. Each position
 * becomes a marker, is added to the bounds and is appended to points, in list order. The info
 * adapter, click listener, camera listener and LoadOrdersTask are each built with this activity
 * and work from these shared fields after onCreate has filled them.
 */
package com.sollania.freightcentral;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.model.ShipmentMarker;

import java.util.ArrayList;

/**
 * Map screen. It shows a marker per entry, or the one entry passed from the detail screen, fits
 * the camera to them and draws the route between them in list order.
 */
public class TheMapActivity extends android.support.v7.app.AppCompatActivity {
	GoogleMap map;
	/**
	 * The ShipmentMarker entries shown. A marker's title is its index in this list.
	 */
	ArrayList items;
	LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
	ArrayList<LatLng> points = new ArrayList<LatLng>();
	/**
	 * Left empty by onCreate; only loadOrder adds points to it.
	 */
	PolylineOptions polylineOptions = new PolylineOptions();

	/**
	 * Puts the points into the route in list order. Runs off the UI thread.
	 */
	void loadOrder(ArrayList<LatLng> points) {
		for (LatLng point : points)
			polylineOptions.add(point);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_the_map);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Without the extra, every entry FreightManager holds is shown.
		items = getIntent().getParcelableArrayListExtra("list");
		if (items == null)
			items = FreightManager.getInstance().getEntries();

		map = ((MapView) findViewById(R.id.map)).getMap();
		for (int i = 0; i < items.size(); i++) {
			ShipmentMarker item = (ShipmentMarker) items.get(i);
			// getOrderIndex indexes FreightManager's current order list, so the entries must have
			// been built from that same list.
			Shipment order = FreightManager.getInstance().getOrder(item.getOrderIndex());
			// FreightListTask keeps the coordinates as text: yCoord as latitude, xCoord as longitude.
			LatLng position = item.getType() == 0
			    ? new LatLng(Double.parseDouble(order.getPickupLatitude()), Double.parseDouble(order.getPickupLongitude()))
			    : new LatLng(Double.parseDouble(order.getDeliveryLatitude()), Double.parseDouble(order.getDeliveryLongitude()));
			map.addMarker(new MarkerOptions().position(position).title(String.valueOf(i)));
			boundsBuilder.include(position);
			points.add(position);
		}
		map.setInfoWindowAdapter(new MarkerInfoAdapter(this));
		map.setOnInfoWindowClickListener(new MarkerInfoClickListener(this));
		map.setOnCameraChangeListener(new MapCameraIdleListener(this));

		// Started after the loop, so the task sees the complete points list and bounds.
		new LoadOrdersTask(this, this).execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow in the action bar closes the map and returns to the screen below it.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
