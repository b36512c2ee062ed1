/*
 * Holds the per-record fields that subclasses share: a quantity, several descriptive strings and
 * an adr flag, each reached through a plain getter and setter pair. The setters store values as
 * given, with no parsing or checks, so the three ratio fields stay free text.
 */
package com.sollania.freightcentral.model;

/**
 * Shared base for records; fields are protected so subclasses use them directly. Until set, quantity
 * is 0, adr is false and the String fields are null.
 */
public class BaseRecord {
    /**
     * Accepts any int, including negative values; no range is enforced here.
     */
    protected int quantity;
    protected String capacityName;
    protected String productType;
    /**
     * Kept as text; nothing here parses or checks it, so whatever format the caller supplies is
     * returned unchanged by the getter.
     */
    protected String weightRatio;
    protected String lengthRatio;
    protected String volumeRatio;
    protected boolean adr;
    protected String comment;

    public int getQuantity() { return quantity; }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setCapacityName(String capacityName) {
        this.capacityName = capacityName;
    }

    public void setAdr(boolean adr) { this.adr = adr; }

    public String getCapacityName() {
        return capacityName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductType() { return productType; }

    public void setWeightRatio(String weightRatio) {
        this.weightRatio = weightRatio;
    }

    public String getWeightRatio() {
        return weightRatio;
    }

    public void setLengthRatio(String lengthRatio) {
        this.lengthRatio = lengthRatio;
    }

    public String getLengthRatio() {
        return lengthRatio;
    }

    public void setVolumeRatio(String volumeRatio) {
        this.volumeRatio = volumeRatio;
    }

    public String getVolumeRatio() {
        return volumeRatio;
    }

    public void setComment(String comment) { this.comment = comment; }

    public boolean isAdr() { return adr; }

    public String getComment() { return comment; }
}
