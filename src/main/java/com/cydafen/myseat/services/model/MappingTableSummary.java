/*
 * Groups a list of MappingTableActivities under an id, a numeric code, a characteristic and an
 * address string, all filled by Gson.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A dongle mapping table: its characteristic, where it comes from and its entries.
 */
public class MappingTableSummary {

    @SerializedName("id")
    private String id;

    @SerializedName("code")
    private int code;

    @SerializedName("characteristic")
    private String characteristic;

    @SerializedName("url")
    private String url;

    /**
     * Null, not empty, when the activities key is absent, so iterate only after a null check; Gson
     * builds each element from the JSON array.
     */
    @SerializedName("activities")
    private List<MappingTableActivities> activities;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this object.
     */
    public List<MappingTableActivities> getActivities() {
        return activities;
    }

    public void setActivities(List<MappingTableActivities> activities) {
        this.activities = activities;
    }
}
