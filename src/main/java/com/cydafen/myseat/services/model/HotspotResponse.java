/*
 * Gson-mapped response that groups the views, each bound as a HotspotSM, with owner-manual links
 * given as XML text and as a nested PDF link object. It only exposes getters, so its values come
 * from Gson.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class HotspotResponse {
    /**
     * Bound from the JSON key "views", not from a key matching the field name; it is null when
     * absent.
     */
    @SerializedName("views")
    private List<HotspotSM> hotspotSM;
    @SerializedName("ownerManualUrlAsXml")
    private String ownerManualUrlAsXml;
    @SerializedName("ownerManualUrlAsPdf")
    private VehicleUrlData ownerManualUrlAsPdf;

    public VehicleUrlData getOwnerManualUrlAsPdf() {
        return ownerManualUrlAsPdf;
    }

    public String getOwnerManualUrlAsXml() {
        return ownerManualUrlAsXml;
    }

    public List<HotspotSM> getHotspotSM() {
        return hotspotSM;
    }
}
