/*
 * Holds a legal document's id, address and a needToShow flag, all read by Gson. It implements
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class shape and
 * changing the fields changes it. needToShow is a primitive boolean, so an absent key reads as
 * false.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LegalDocuments implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("url")
    private String url;

    @SerializedName("needToShow")
    private boolean needToShow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedToShow() {
        return needToShow;
    }

    public void setNeedToShow(boolean needToShow) {
        this.needToShow = needToShow;
    }
}
