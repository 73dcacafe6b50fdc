/*
 * One uploaded alert: its alertId string and the AlertOffer nested under "offer", both filled by
 * Gson and replaceable through setters.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class UploadedAlerts {

    @SerializedName("alertId")
    private String alertId;

    @SerializedName("offer")
    private AlertOffer offer;

    public String getAlertId() {
        return alertId;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public AlertOffer getOffer() {
        return offer;
    }

    public void setOffer(AlertOffer offer) {
        this.offer = offer;
    }
}
