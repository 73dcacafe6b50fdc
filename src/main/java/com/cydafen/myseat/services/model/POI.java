/*
 * Stores a place with id, name, free-text address, coordinates and an optional dealer id, all
 * bound by Gson to JSON keys of the same names.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

/**
 * A point of interest of the customer.
 */
public class POI {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    /**
     * Primitive doubles; a missing latitude or longitude reads as 0.0, a valid point, so absence
     * cannot be detected from these fields.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    /**
     * Null when the JSON has no dealerId key; the class does not link it to any Dealers object.
     */
    @SerializedName("dealerId")
    private String dealerId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }
}
