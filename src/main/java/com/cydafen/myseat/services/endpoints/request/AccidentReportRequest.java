/*
 * Holds the accident report fields that Gson writes as the JSON body, each under the key in its
 * @SerializedName. Nothing here checks or formats a value, so each goes out exactly as set through
 * the constructor or setters.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the accident report PDF request.
 */
public class AccidentReportRequest {

    @SerializedName("description")
    private String description;

    @SerializedName("drivers")
    private List<Driver> drivers;

    @SerializedName("photos")
    private List<Photo> photos;

    /**
     * Date and time travel as two separate strings; nothing here parses or joins them.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("time")
    private String time;

    @SerializedName("address")
    private String address;

    /**
     * Leaves every field null. Under Gson's default settings null fields are left out of the JSON,
     * so a partly filled object sends only the keys that were set.
     */
    public AccidentReportRequest() {
    }

    /**
     * Stores the two lists by reference, so changes the caller makes to them before serialization
     * show up in the body.
     */
    public AccidentReportRequest(String description, List<Driver> drivers, List<Photo> photos, String date, String time, String address) {
        this.description = description;
        this.drivers = drivers;
        this.photos = photos;
        this.date = date;
        this.time = time;
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Driver> getDrivers() {
        return drivers;
    }

    public void setDrivers(List<Driver> drivers) {
        this.drivers = drivers;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
