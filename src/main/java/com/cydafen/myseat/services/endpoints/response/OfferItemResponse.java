/*
 * Pairs a content path with its offer. The JSON keys contain colons, which no Java field name can
 * hold, so each field is mapped through SerializedName.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.google.gson.annotations.SerializedName;
import com.cydafen.myseat.services.model.Offer;

public class OfferItemResponse {

    @SerializedName("jcr:path")
    private String jcrPath;
    /**
     * The object under jcr:content is deserialized straight into an Offer.
     */
    @SerializedName("jcr:content")
    private Offer offer;


    public String getJcrPath() {
        return jcrPath;
    }

    public void setJcrPath(String jcrPath) {
        this.jcrPath = jcrPath;
    }

    public Offer getOffer() {
        return offer;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
    }

}
