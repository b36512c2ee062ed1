/*
 * Writes two ints to the parcel, type then orderIndex, and CREATOR reads them back in that order
 * into a fresh instance. Both methods must keep the same order, or the two fields swap when the
 * entry crosses screens.
 */
package com.sollania.freightcentral.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One list entry: the pickup (type 0) or the delivery (type 1) of the order at orderIndex in
 * FreightManager's orders. Parcelable, so screens pass it as an extra.
 */
public class ShipmentMarker implements Parcelable {
    /**
     * The map uses pickup coordinates for 0 and delivery coordinates for any other value.
     */
    private int type;
    private int orderIndex;

    public static final Parcelable.Creator<ShipmentMarker> CREATOR = new Parcelable.Creator<ShipmentMarker>() {
        public ShipmentMarker createFromParcel(Parcel in) {
            ShipmentMarker marker = new ShipmentMarker();
            marker.type = in.readInt();
            marker.orderIndex = in.readInt();
            return marker;
        }

        public ShipmentMarker[] newArray(int size) {
            return new ShipmentMarker[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints are written and no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeInt(orderIndex);
    }
}
