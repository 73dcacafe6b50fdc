/*
 * Pairs a vehicle's vin with the list of FingerPrintBodyRequest entries that Gson writes under
 * "bodyRequests".
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The installed ECUs of a vehicle; the vin goes into the path.
 */
public class FingerPrintRequest {

    private String vin;

    @SerializedName("bodyRequests")
    private ArrayList<FingerPrintBodyRequest> bodyRequests;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public ArrayList<FingerPrintBodyRequest> getBodyRequests() {
        return bodyRequests;
    }

    public void setBodyRequests(ArrayList<FingerPrintBodyRequest> bodyRequests) {
        this.bodyRequests = bodyRequests;
    }
}
