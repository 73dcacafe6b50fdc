/*
 * Pairs an id with a labelKey string, both read by Gson; the label key is stored as is, with no
 * lookup of display text here.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class Treatment {

    @SerializedName("id")
    private String id;

    @SerializedName("labelKey")
    private String labelKey;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }
}
