/*
 * Pairs a language string with an address string; Gson fills both from the keys language and url,
 * and either stays null when absent.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

/**
 * A CMS address for one language.
 */
public class LangURL {

    @SerializedName("language")
    private String language;

    @SerializedName("url")
    private String url;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
