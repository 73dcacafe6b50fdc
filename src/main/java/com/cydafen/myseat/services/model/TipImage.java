/*
 * Pairs an image string with a description string, both bound by Gson; the image is kept as raw
 * text and not loaded or decoded here.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class TipImage {

    @SerializedName("image")
    private String image;

    @SerializedName("description")
    private String description;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
