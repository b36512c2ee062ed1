package com.sollania.freightcentral;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.model.ShipmentMarker;

class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter
{
	final TheMapActivity activity;

	MarkerInfoAdapter(TheMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public View getInfoWindow(Marker marker)
	{
		return null;
	}

	@Override
	public View getInfoContents(Marker marker)
	{
		// The marker's title must be a decimal index into activity.items. Anything else throws
		// NumberFormatException.
		int index = Integer.parseInt(marker.getTitle());
		ShipmentMarker shipment = (ShipmentMarker) activity.items.get(index);
		Shipment order = FreightManager.getInstance().getOrder(shipment.getOrderIndex());

		// Inflated with no parent, so the layout's root layout parameters are not applied.
		View v = activity.getLayoutInflater().inflate(R.layout.window_map, null);

		TextView tvCustomer = (TextView) v.findViewById(R.id.tvCustomer);
		tvCustomer.setText(order.getCustomerName());

		TextView tvAddress = (TextView) v.findViewById(R.id.tvAdresse);
		// Type 0 entries show the "in" icon with the pickup address and times. All other types show
		// "out" with the delivery address and times.
		if (shipment.getType() == 0)
		{
			tvAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.in, 0, 0, 0);
		}
		else
		{
			tvAddress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.out, 0, 0, 0);
		}
		tvAddress.setText(shipment.getType()==0 ? order.getPickupAddress() : order.getDeliveryAddress());

		TextView tvTimeFrom = (TextView) v.findViewById(R.id.tvDateFrom);
		tvTimeFrom.setText(shipment.getType()==0 ? order.getPickupTimeFrom() : order.getDeliveryTimeFrom());

		TextView tvTimeTo = (TextView) v.findViewById(R.id.tvDateTo);
		tvTimeTo.setText(shipment.getType()==0 ? order.getPickupTimeTo() : order.getDeliveryTimeTo());
		return v;
	}
}
