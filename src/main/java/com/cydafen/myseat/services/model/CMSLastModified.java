/*
 * Gson wrapper whose only field is read from the JSON key jcr:content and parsed into a
 * CMSLastModifiedContent object.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class CMSLastModified {

    @SerializedName("jcr:content")
    private CMSLastModifiedContent cmsLastModifiedContent;

    public CMSLastModifiedContent getCMSLastModifiedContent() {
        return cmsLastModifiedContent;
    }
}
