/*
 * Holds one tag string that Gson fills from the JSON key tagCms, with a plain getter and setter.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class AlertOffer {

    @SerializedName("tagCms")
    private String tagCms;

    public String getTagCms() {
        return tagCms;
    }

    public void setTagCms(String tagCms) {
        this.tagCms = tagCms;
    }
}
