/*
 * Holds one measurement record that Gson reads from JSON: an id, the capture time text and a list
 * of PropertiesResponse entries. The annotation values, not the field names, decide which JSON key
 * fills each field.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Package-private, so code outside this package reaches it only through MeasurementsListResponse.
 */
class MesurementsResponse {

    @SerializedName("id")
    private String id;

    /**
     * Kept as raw text; no date parsing happens here.
     */
    @SerializedName("carCapturedTimestamp")
    private String carCapturedTimestamp;

    @SerializedName("properties")
    private ArrayList<PropertiesResponse> properties;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarCapturedTimestamp() {
        return carCapturedTimestamp;
    }

    public void setCarCapturedTimestamp(String carCapturedTimestamp) {
        this.carCapturedTimestamp = carCapturedTimestamp;
    }

    public ArrayList<PropertiesResponse> getProperties() {
        return properties;
    }

    public void setProperties(ArrayList<PropertiesResponse> properties) {
        this.properties = properties;
    }
}
