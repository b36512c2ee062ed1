/*
 * Binds a list of ShipmentMarker items to rows built from activity_todo_item, one row per marker.
 * Each row looks up the marker's order through the FreightManager singleton. It then shows either
 * the delivery or the pickup address and time window, plus a direction icon and a coloured status
 * icon. The adapter keeps the list reference it was given, so getCount and getView follow later
 * changes to that list.
 */
package com.sollania.freightcentral;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.model.ShipmentMarker;

import java.util.List;

public class TodoListAdapter extends ArrayAdapter {
    private List items;
    private LayoutInflater inflater;

    public TodoListAdapter(Context context, List items) {
        super(context, R.layout.activity_todo_item, items);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public ShipmentMarker getTodoItem(int position) {
        return (ShipmentMarker)items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getTodoItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list is
        // reordered.
        return position;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is offered, and a new row is inflated only otherwise.
        // Every text and image below is set on each call, so no content from an earlier row
        // survives.
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_todo_item, parent, false);
        }

        ShipmentMarker currentTodo = (ShipmentMarker)items.get(position);
        // getOrder's result is used without a null check, so each marker's order index must
        // resolve to an order.
        Shipment currentFreight = FreightManager.getInstance().getOrder(currentTodo.getOrderIndex());

        TextView address = (TextView)view.findViewById(R.id.tvAddress);
        // Type 1 fills the three texts from the delivery address and times. Any other type
        // fills them from the pickup address and times.
        address.setText(currentTodo.getType() == 1 ? currentFreight.getDeliveryAddress() : currentFreight.getPickupAddress());
        TextView dateFrom = (TextView)view.findViewById(R.id.tvDateFrom);
        dateFrom.setText(currentTodo.getType() == 1 ? currentFreight.getDeliveryTimeFrom() : currentFreight.getPickupTimeFrom());
        TextView dateTo = (TextView)view.findViewById(R.id.tvDateTo);
        dateTo.setText(currentTodo.getType() == 1 ? currentFreight.getDeliveryTimeTo() : currentFreight.getPickupTimeTo());

        // status stays false when none of the tested bits is set, and that selects the white
        // circle below. For example, status 0 shows white, and so does status 3 with type 1.
        boolean status = false;
        ImageView imgPickup = (ImageView)view.findViewById(R.id.imgViewPict);
        ImageView imgDelivery = (ImageView)view.findViewById(R.id.imgViewStatus);

        // The status icon is chosen from flag bits of the status value
        if (currentTodo.getType() == 1) {
            imgPickup.setImageResource(R.drawable.out);
            // Bits are tested highest first. A status of 12 (8|4) with type 1 shows cyan, not brown.
            if ((currentFreight.getStatus() & 8) == 8) {
                imgDelivery.setImageResource(R.drawable.circle_cyan); status = true;
            } else if ((currentFreight.getStatus() & 4) == 4) {
                imgDelivery.setImageResource(R.drawable.circle_brown); status = true;
            }
        } else {
            imgPickup.setImageResource(R.drawable.in);
            // For markers of any type other than 1, bit 2 is tested before bit 1, so a status of 3
            // shows orange.
            if ((currentFreight.getStatus() & 2) == 2) {
                imgDelivery.setImageResource(R.drawable.circle_orange); status = true;
            } else if ((currentFreight.getStatus() & 1) == 1) {
                imgDelivery.setImageResource(R.drawable.circle_blue); status = true;
            }
        }

        if (!status) imgDelivery.setImageResource(R.drawable.circle_white);

        return view;
    }
}
