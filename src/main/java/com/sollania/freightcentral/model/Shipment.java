/*
 * Carries one freight job from pickup to delivery: identifiers and customer text, a pickup stop
 * and a delivery stop each with an address, coordinates, a time window, pallet counts, comments
 * and instructions, plus a status, load measures and a list of items. Fields are set and read back
 * through plain accessors with no logic between them, so the class imposes no order of calls and
 * performs no checks.
 */
package com.sollania.freightcentral.model;

import java.util.ArrayList;

public class Shipment {
    /**
     * Fields have package access, so other classes in this package can read and write them
     * directly without going through the accessors.
     */
    String freightId;
    String reference;
    String customerName;
    String description;
    String pickupAddress;
    /**
     * Coordinates are held as strings, not numbers, so no parsing, range check or rounding happens
     * here; callers that need numbers must convert them.
     */
    String pickupLatitude;
    String pickupLongitude;
    /**
     * Time window bounds are free text; nothing here orders them or checks that the start comes
     * before the end.
     */
    String pickupTimeFrom;
    String pickupTimeTo;

    /**
     * A bare int with no set of allowed values defined in this class; it reads 0 until setStatus
     * is called.
     */
    int status;
    /**
     * The pallet counters for loading and unloading, sent and received, are independent ints; no
     * code here relates received to sent or rejects negative counts.
     */
    int loadingPalletsSent;
    int loadingPalletsReceived;
    String pickupComments;
    String pickupInstructions;
    String deliveryAddress;
    String deliveryLongitude;
    String deliveryLatitude;
    String deliveryTimeFrom;
    String deliveryTimeTo;
    /**
     * Counterparts of the loading counters for the delivery stop; like them they start at 0.
     */
    int unloadingPalletsSent;
    int unloadingPalletsReceived;
    String deliveryComments;
    String deliveryInstructions;
    /**
     * Load measures are stored as text, so units and number format are whatever the caller
     * supplies.
     */
    String weight;
    String length;
    String volume;

    /**
     * A raw, untyped ArrayList that starts empty and is public, so callers add and read elements
     * directly; element types are not checked at compile time and reading an element needs a cast.
     */
    public ArrayList items = new ArrayList();

    public String getFreightId() {
        return freightId;
    }

    public void setLoadingPalletsSent(int loadingPalletsSent) {
        this.loadingPalletsSent = loadingPalletsSent;
    }

    public void setFreightId(String freightId) {
        this.freightId = freightId;
    }

    public String getReference() {
        return reference;
    }

    public void setLoadingPalletsReceived(int loadingPalletsReceived) {
        this.loadingPalletsReceived = loadingPalletsReceived;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setUnloadingPalletsSent(int unloadingPalletsSent) {
        this.unloadingPalletsSent = unloadingPalletsSent;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDescription() {
        return description;
    }

    public void setUnloadingPalletsReceived(int unloadingPalletsReceived) {
        this.unloadingPalletsReceived = unloadingPalletsReceived;
    }

    public void setDescription(String description) {this.description = description;}

    public String getPickupAddress() {return pickupAddress;}

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public void setPickupLatitude(String pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }

    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public void setPickupLongitude(String pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public String getPickupTimeFrom() {
        return pickupTimeFrom;
    }

    public void setPickupTimeFrom(String pickupTimeFrom) {
        this.pickupTimeFrom = pickupTimeFrom;
    }

    public String getPickupTimeTo() {
        return pickupTimeTo;
    }

    public void setPickupTimeTo(String pickupTimeTo) {
        this.pickupTimeTo = pickupTimeTo;
    }

    public int getLoadingPalletsSent() {
        return loadingPalletsSent;
    }

    public void setPickupComments(String pickupComments) {
        this.pickupComments = pickupComments;
    }

    public int getLoadingPalletsReceived() {
        return loadingPalletsReceived;
    }

    public void setPickupInstructions(String pickupInstructions) {
        this.pickupInstructions = pickupInstructions;
    }

    public String getPickupComments() {
        return pickupComments;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getPickupInstructions() {
        return pickupInstructions;
    }

    public void setDeliveryLongitude(String deliveryLongitude) {
        this.deliveryLongitude = deliveryLongitude;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryLatitude(String deliveryLatitude) {
        this.deliveryLatitude = deliveryLatitude;
    }

    public String getDeliveryLongitude() {
        return deliveryLongitude;
    }

    public void setDeliveryTimeFrom(String deliveryTimeFrom) {
        this.deliveryTimeFrom = deliveryTimeFrom;
    }

    public String getDeliveryLatitude() {
        return deliveryLatitude;
    }

    public void setDeliveryTimeTo(String deliveryTimeTo) {
        this.deliveryTimeTo = deliveryTimeTo;
    }

    public String getDeliveryTimeFrom() {
        return deliveryTimeFrom;
    }

    public void setDeliveryComments(String deliveryComments) {
        this.deliveryComments = deliveryComments;
    }

    public String getDeliveryTimeTo() {
        return deliveryTimeTo;
    }

    public void setDeliveryInstructions(String deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }

    public int getUnloadingPalletsSent() {
        return unloadingPalletsSent;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getUnloadingPalletsReceived() {
        return unloadingPalletsReceived;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getDeliveryComments() {
        return deliveryComments;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public int getStatus() {
        return status;
    }
}
