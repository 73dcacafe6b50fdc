package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

/**
 * An alert the car raised, as sent to the ingestion endpoint.
 */
public class Alert {

    @SerializedName("id")
    private String id;

    public Alert() {
    }

    public Alert(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
