package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

/**
 * A document of the vehicle (manual, rescue sheet, hotspot) and where to fetch it.
 */
public class VehicleUrlData {

    @SerializedName("name")
    private String name;

    @SerializedName("path")
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
