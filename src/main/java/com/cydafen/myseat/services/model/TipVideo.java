/*
 * A tip video with no setters, so its id and description come only from deserialized JSON.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class TipVideo {

    /**
     * The JSON key "video" lands in id, so getId returns whatever string that key holds.
     */
    @SerializedName("video")
    private String id;

    @SerializedName("videoDescription")
    private String description;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
