package com.sollania.freightcentral;

import android.annotation.SuppressLint;

import com.sollania.freightcentral.model.Shipment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

class FreightDateComparator implements Comparator {
    final FreightManager repository;

    FreightDateComparator(FreightManager repository) {
        this.repository = repository;
    }

    /**
     * Orders freights by their pickup start time, parsed as dd/MM/yyyy HH:mm. If either value fails to
     * parse, the pair compares as equal.
     */
    @SuppressLint("SimpleDateFormat")
    public int compareFreights(Shipment f1, Shipment f2) {
        int result = 0;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");

        try {
            result = format.parse(f1.getPickupTimeFrom()).compareTo(format.parse(f2.getPickupTimeFrom()));
        }
        catch (ParseException e) {}

        return result;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareFreights((Shipment)o1, (Shipment)o2);
    }
}
