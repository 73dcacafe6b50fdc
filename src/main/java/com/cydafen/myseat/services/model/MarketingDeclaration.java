/*
 * Holds a marketing declaration's id, title, body text and disclaimer, plus a needToShow flag, all
 * read by Gson; Serializable lets the whole object pass through Java object serialization.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarketingDeclaration implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("disclaimer")
    private String disclaimer;

    /**
     * Primitive boolean, so an absent key reads as false rather than null.
     */
    @SerializedName("needToShow")
    private boolean needToShow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public boolean isNeedToShow() {
        return needToShow;
    }

    public void setNeedToShow(boolean needToShow) {
        this.needToShow = needToShow;
    }
}
