/*
 * Robolectric tests of the map screen against the portal that Portal starts. The first test opens
 * the map without extras once four entries have loaded and waits for the four-point route. It then
 * checks the markers, the camera bounds, one info window and the detail intent that window starts.
 * The second test passes a single entry in the "list" extra and checks that clicking its window
 * finishes the map. tap() relies on each marker being a child view of the map view whose content
 * description is its title, and on the opened window being added as the last child.
 */
package com.sollania.freightcentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.model.ShipmentMarker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TheMapActivityTest {
	@Rule
	public Portal portal = new Portal();

	/**
	 * Clicks the child whose content description equals title and returns the last child as the
	 * window it opened; if no child matches, it throws AssertionError.
	 */
	private static View tap(ViewGroup mapView, String title) {
		for (int i = 0; i < mapView.getChildCount(); i++) {
			if (title.equals(mapView.getChildAt(i).getContentDescription())) {
				mapView.getChildAt(i).performClick();
				return mapView.getChildAt(mapView.getChildCount() - 1);
			}
		}
		throw new AssertionError("no marker " + title);
	}

	@Test
	public void showsEveryEntryFitsTheCameraDrawsTheRouteAndOpensTheDetail() {
		portal.start();
		TheMapActivity map = Robolectric.setupActivity(TheMapActivity.class);
		Portal.waitFor("route", () -> map.polylineOptions.getPoints().size() == 4);

		ViewGroup mapView = (ViewGroup) map.findViewById(R.id.map);
		assertEquals(4, mapView.getChildCount());
		List<LatLng> route = map.polylineOptions.getPoints();
		// Starts with the widest opposite values so the first point sets both; latitudes 45.7 and
		// 48.8 end as south 45.7 and north 48.8.
		double south = 90, north = -90;
		for (int i = 0; i < 4; i++) {
			assertEquals(map.points.get(i), route.get(i));
			south = Math.min(south, route.get(i).latitude);
			north = Math.max(north, route.get(i).latitude);
		}
		LatLngBounds camera = map.map.getCameraPosition().bounds;
		assertEquals(south, camera.southwest.latitude, 0);
		assertEquals(north, camera.northeast.latitude, 0);

		// Title "2" belongs to items index 2, so marker titles are list indexes.
		View window = tap(mapView, "2");
		ShipmentMarker entry = (ShipmentMarker) map.items.get(2);
		Shipment order = FreightManager.getInstance().getOrder(entry.getOrderIndex());
		assertEquals(order.getCustomerName(), ((TextView) window.findViewById(R.id.tvCustomer)).getText().toString());
		assertEquals(order.getDeliveryTimeFrom(), ((TextView) window.findViewById(R.id.tvDateFrom)).getText().toString());
		assertEquals(order.getDeliveryTimeTo(), ((TextView) window.findViewById(R.id.tvDateTo)).getText().toString());
		window.performClick();
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals(TodoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(entry.getOrderIndex(), ((ShipmentMarker) detail.getParcelableExtra("todo")).getOrderIndex());
	}

	@Test
	public void withTheOneEntryFromTheDetailTheWindowClosesTheMap() {
		portal.start();
		ArrayList<ShipmentMarker> one = new ArrayList<ShipmentMarker>();
		one.add((ShipmentMarker) FreightManager.getInstance().getEntries().get(0));
		TheMapActivity map = Robolectric.buildActivity(TheMapActivity.class,
		    new Intent().putParcelableArrayListExtra("list", one)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup mapView = (ViewGroup) map.findViewById(R.id.map);
		assertEquals(1, mapView.getChildCount());
		// tap returns the window; when the map holds the one entry from the detail, clicking that
		// window finishes the map.
		tap(mapView, "0").performClick();
		assertTrue(map.isFinishing());
	}
}
