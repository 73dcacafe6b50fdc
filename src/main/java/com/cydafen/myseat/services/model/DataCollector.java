/*
 * Gson-mapped wrapper that holds the list bound from the "pduBatchRequests" key; the list is null
 * when that key is missing.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataCollector {

    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances.
     */
    @SerializedName("pduBatchRequests")
    private ArrayList<PduBatchRequests> pduBatchRequests;

    public ArrayList<PduBatchRequests> getPduBatchRequests() {
        return pduBatchRequests;
    }

    public void setPduBatchRequests(ArrayList<PduBatchRequests> pduBatchRequests) {
        this.pduBatchRequests = pduBatchRequests;
    }
}
