/*
 * Gson fills this from the CMS reply: "success" goes into a boxed Boolean, which stays null when
 * the key is absent, and "hits" into a list of News, which is null if missing.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.google.gson.annotations.SerializedName;
import com.cydafen.myseat.services.model.News;

import java.util.List;

/**
 * The CMS search answer for news.
 */
public class NewsResponse {

    @SerializedName("success")
    private Boolean success;

    @SerializedName("hits")
    private List<News> hits;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<News> getHits() {
        return hits;
    }

    public void setHits(List<News> hits) {
        this.hits = hits;
    }
}
