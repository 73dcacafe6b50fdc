/*
 * Wraps the JSON "details" array as MetricDetail samples; Gson writes the field directly, so
 * setter names play no part in parsing.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetricDetailsSummary {

    @SerializedName("details")
    private List<MetricDetail> details;

    public List<MetricDetail> getDetails() {
        return details;
    }

    public void setSDetails(List<MetricDetail> details) {
        this.details = details;
    }
}
