/*
 * Gson-mapped multimedia entry with getters only. thumbnail reads "teaserImageUrl" and youtubeUrl
 * reads "assetUrl".
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ManualMultimedia {
    @SerializedName("title")
    private String title;

    @SerializedName("teaserImageUrl")
    private String thumbnail;

    @SerializedName("assetUrl")
    private String youtubeUrl;


    public String getThumbnail() {
        return thumbnail;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getTitle() {
        return title;
    }
}
