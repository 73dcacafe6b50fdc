/*
 * Wraps the JSON array "uploadedAlerts" into a list of UploadedAlerts, each pairing an alert id
 * with an offer; the list stays null if the key is absent.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadedAlert {

    @SerializedName("uploadedAlerts")
    private List<UploadedAlerts> uploadedAlerts;

    public List<UploadedAlerts> getUploadedAlerts() {
        return uploadedAlerts;
    }

    public void setUploadedAlerts(List<UploadedAlerts> uploadedAlerts) {
        this.uploadedAlerts = uploadedAlerts;
    }
}
