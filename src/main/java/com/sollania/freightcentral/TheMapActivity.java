package com.sollania.freightcentral;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.gms.maps.b.g;
import com.google.android.gms.maps.b.k;
import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.model.ShipmentMarker;

import java.util.ArrayList;

/**
 * Map screen. It shows a marker per entry, or the one entry passed from the detail screen, fits
 * the camera to them and draws the route between them in list order.
 */
public class TheMapActivity extends android.support.v7.app.AppCompatActivity {
	com.google.android.gms.maps.c map;
	/**
	 * The ShipmentMarker entries shown. A marker's title is its index in this list.
	 */
	ArrayList items;
	com.google.android.gms.maps.b.i boundsBuilder = new com.google.android.gms.maps.b.i();
	ArrayList<g> points = new ArrayList<g>();
	com.google.android.gms.maps.b.m polylineOptions = new com.google.android.gms.maps.b.m();

	/**
	 * Puts the points into the route in list order. Runs off the UI thread.
	 */
	void loadOrder(ArrayList<g> points) {
		for (g point : points)
			polylineOptions.a(point);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_the_map);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		items = getIntent().getParcelableArrayListExtra("list");
		if (items == null)
			items = FreightManager.getInstance().getEntries();

		map = ((com.google.android.gms.maps.e) findViewById(R.id.map)).a();
		for (int i = 0; i < items.size(); i++) {
			ShipmentMarker item = (ShipmentMarker) items.get(i);
			Shipment order = FreightManager.getInstance().getOrder(item.getOrderIndex());
			// FreightListTask keeps the coordinates as text: the pickup's yCoord in zip and
			// xCoord in phone, the delivery's yCoord in status and xCoord in deliveryDate.
			g position = item.getType() == 0
			    ? new g(Double.parseDouble(order.getZip()), Double.parseDouble(order.getPhone()))
			    : new g(Double.parseDouble(order.getStatus()), Double.parseDouble(order.getDeliveryDate()));
			map.a(new k().a(position).a(String.valueOf(i)));
			boundsBuilder.a(position);
			points.add(position);
		}
		map.a(new MarkerInfoAdapter(this));
		map.a(new MarkerInfoClickListener(this));
		map.a(new MapCameraIdleListener(this));

		new LoadOrdersTask(this, this).execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
