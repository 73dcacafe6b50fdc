/*
 * Gson-mapped response that holds the links for a vehicle's documents. It carries lists of PDF
 * entries for the owner manual, the infotainment manual and the rescue sheet, single URL strings
 * for the XML manual and a render, a multimedia list, and the interactive manual's hotspot data.
 * Gson fills the private fields by their serialized names, and the class offers only getters.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleUrlResponse {
    /**
     * Null, not empty, when the key is missing from the JSON. The same holds for each list and
     * object field below.
     */
    @SerializedName("ownerManualsAsPdf")
    private List<VehicleUrlData> ownerManualsAsPdf;

    @SerializedName("ownerManualUrlAsXml")
    private String ownerManualUrlAsXml;

    @SerializedName("infotainmentUrlManualAsPdf")
    private List<VehicleUrlData> infotainmentUrlManualAsPdf;

    @SerializedName("rescueSheetUrlAsPdf")
    private List<VehicleUrlData> rescueSheetUrlAsPdf;

    @SerializedName("renderUrl")
    private String renderUrl;

    @SerializedName("multimedia")
    private List<ManualMultimedia> multimedia;

    @SerializedName("ownerManualInteractive")
    private HotspotResponse ownerManualInteractive;

    /**
     * Stays false when the JSON omits the key, because Gson leaves a primitive field at its
     * default.
     */
    @SerializedName("ownerManualHasInteractiveVersion")
    private boolean ownerManualHasInteractiveVersion;

    public List<VehicleUrlData> getOwnerManualPdf() {
        return ownerManualsAsPdf;
    }

    public String getOwnerManualXml() {
        return ownerManualUrlAsXml;
    }

    public List<VehicleUrlData> getInfotainmentManualPdf() {
        return infotainmentUrlManualAsPdf;
    }

    public List<VehicleUrlData> getRescueSheetPdf() {
        return rescueSheetUrlAsPdf;
    }

    public String getRenderUrl() {
        return renderUrl;
    }

    public List<ManualMultimedia> getMultimedia() {
        return multimedia;
    }

    public HotspotResponse getOwnerManualInteractive() {
        return ownerManualInteractive;
    }

    public boolean isOwnerManualHasInteractiveVersion() {
        return ownerManualHasInteractiveVersion;
    }
}
