/*
 * Sorts to-do markers by time. Each marker's order is looked up in the repository's orders, and
 * the date its type selects is compared. compare only casts and forwards, so a list sorted with it
 * must hold only ShipmentMarker objects.
 */
package com.sollania.freightcentral;

import android.annotation.SuppressLint;

import com.sollania.freightcentral.model.Shipment;
import com.sollania.freightcentral.model.ShipmentMarker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

class TodoItemDateComparator implements Comparator {
    final FreightManager repository;

    TodoItemDateComparator(FreightManager repository) {
        this.repository = repository;
    }

    /**
     * Orders markers by a date from their order: the pickup start for type 0, the delivery start otherwise. Both are
     * parsed as dd/MM/yyyy HH:mm.
     */
    @SuppressLint("SimpleDateFormat")
    public int compareTodoItems(ShipmentMarker first, ShipmentMarker second) {
        int result = 0;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");

        try {
            // Each marker's order index must be valid in the repository's orders. If either date
            // fails to parse, result stays 0 and the pair sorts as equal.
            Shipment freight1 = (Shipment)repository.orders.get(first.getOrderIndex());
            Shipment freight2 = (Shipment)repository.orders.get(second.getOrderIndex());
            result = format.parse(first.getType() == 0 ? freight1.getPickupTimeFrom() : freight1.getDeliveryTimeFrom()).compareTo(format.parse(second.getType() == 0 ? freight2.getPickupTimeFrom() : freight2.getDeliveryTimeFrom()));
        }
        catch (ParseException e) {}

        return result;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareTodoItems((ShipmentMarker)o1, (ShipmentMarker)o2);
    }
}
