package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

/**
 * A warning light state of an MQB car, as the app keeps it.
 */
public class WarningMQB {

    @SerializedName("name")
    private String name;

    @SerializedName("status")
    private String status;

    @SerializedName("timestamp")
    private String timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
