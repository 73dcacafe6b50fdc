/*
 * Holds an int id, a list of SocialFacebookFeeds entries and a tokenNextPage string, all read from
 * JSON by Gson.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SocialFacebook {

    /**
     * A primitive int, so an absent id reads as 0, while feeds and tokenNextPage stay null when
     * their keys are missing.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("feeds")
    private List<SocialFacebookFeeds> feeds;

    @SerializedName("tokenNextPage")
    private String tokenNextPage;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<SocialFacebookFeeds> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<SocialFacebookFeeds> feeds) {
        this.feeds = feeds;
    }

    public String getTokenNextPage() {
        return tokenNextPage;
    }

    public void setTokenNextPage(String tokenNextPage) {
        this.tokenNextPage = tokenNextPage;
    }
}
