/*
 * Wraps a Tips object under the JSON key "jcr:content", so Gson reads the tip from one level of
 * nesting down.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class TipsContent {

    @SerializedName("jcr:content")
    private Tips content;

    public TipsContent(Tips content) {
        this.content = content;
    }

    public Tips getContent() {
        return content;
    }

    public void setContent(Tips content) {
        this.content = content;
    }
}
