package com.sollania.freightcentral.model;

import java.util.ArrayList;

/**
 * Plain data holder for one shipment. Fields have package access, so classes in this package can
 * read and write them directly without the setters, including fields that have only a setter here.
 */
public class Shipment {
    String name;
    String code;
    String address;
    String city;
    String state;
    String zip;
    String phone;
    String email;
    String contact;

    /**
     * Numeric fields default to 0 and String fields to null until set; no setter checks its value,
     * so negative or empty input is stored as given.
     */
    int lane;
    int weight;
    int volume;
    String origin;
    String destination;
    /**
     * Dates are kept as plain strings; no format is checked or parsed here.
     */
    String pickupDate;
    String deliveryDate;
    String status;
    String carrier;
    String reference;
    int pieces;
    int distance;
    String notes;
    String driver;
    String trailer;
    String dock;
    String seal;

    /**
     * Public and created empty with each Shipment, so it is not null unless reassigned. It is a
     * raw list: any object type can be added, and readers must cast.
     */
    public ArrayList items = new ArrayList();

    public String getName() {
        return name;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCity(String city) {this.city = city;}

    public String getState() {return state;}

    public void setLane(int lane) {
        this.lane = lane;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getWeight() {
        return weight;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getVolume() {
        return volume;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getOrigin() {
        return origin;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getDestination() {
        return destination;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getStatus() {
        return status;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getReference() {
        return reference;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public int getPieces() {
        return pieces;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public int getDistance() {
        return distance;
    }

    public void setDock(String dock) {
        this.dock = dock;
    }

    public String getNotes() {
        return notes;
    }

    public void setSeal(String seal) {
        this.seal = seal;
    }

    public String getDriver() {
        return driver;
    }

    public int getLane() {
        return lane;
    }
}
