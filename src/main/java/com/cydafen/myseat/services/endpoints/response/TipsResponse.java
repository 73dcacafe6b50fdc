/*
 * Gson fills this from the CMS reply. success is a boxed Boolean that stays null when the key is
 * absent, so unboxing it into a boolean would throw.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.google.gson.annotations.SerializedName;
import com.cydafen.myseat.services.model.TipsContent;

import java.util.List;

/**
 * The CMS search answer for tips.
 */
public class TipsResponse {

    @SerializedName("success")
    private Boolean success;

    /**
     * The JSON key is "hits", although the field and its accessors are named hitsContent.
     */
    @SerializedName("hits")
    private List<TipsContent> hitsContent;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<TipsContent> getHitsContent() {
        return hitsContent;
    }

    public void setHitsContent(List<TipsContent> hitsContent) {
        this.hitsContent = hitsContent;
    }
}
