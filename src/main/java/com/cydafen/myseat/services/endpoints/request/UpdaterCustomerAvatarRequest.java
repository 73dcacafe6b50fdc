/*
 * Wraps the image string that Gson writes under "image"; the constructor and setter store it
 * unchanged, so any encoding is up to the caller.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the avatar update: the image as given.
 */
public class UpdaterCustomerAvatarRequest {

    @SerializedName("image")
    private String image;

    public UpdaterCustomerAvatarRequest() {
    }

    public UpdaterCustomerAvatarRequest(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
