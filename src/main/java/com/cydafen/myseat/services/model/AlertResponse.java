/*
 * Read-only Gson model of an alert entry: each field is filled from the JSON key named in its
 * annotation, and the getters return the values as parsed, or null when a key is absent.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

/**
 * Package-private, so only code in this package can use it; typography is the one field with a
 * setter, which lets a caller replace the nested object after parsing.
 */
class AlertResponse {
    @SerializedName("code")
    private String code;
    @SerializedName("color")
    private String color;
    @SerializedName("criticality")
    private String criticality;
    @SerializedName("description")
    private String description;
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("tagManual")
    private String tagManual;
    @SerializedName("tagRelatedOffer")
    private String tagRelatedOffer;
    /**
     * Nested object that Gson parses into a Typography instance rather than into a string.
     */
    @SerializedName("typography")
    private Typography typography;

    public String getCode() {
        return code;
    }

    public String getColor() {
        return color;
    }

    public String getCriticality() {
        return criticality;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTagManual() {
        return tagManual;
    }

    public String getTagRelatedOffer() {
        return tagRelatedOffer;
    }

    public Typography getTypography() {
        return typography;
    }

    public void setTypography(Typography typography) {
        this.typography = typography;
    }
}
