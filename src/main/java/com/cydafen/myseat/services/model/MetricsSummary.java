/*
 * Wraps the JSON "summary" array as a list of Metric; the list stays null if the key is missing.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetricsSummary {

    @SerializedName("summary")
    private List<Metric> summary;

    public List<Metric> getSummary() {
        return summary;
    }

    public void setSummary(List<Metric> summary) {
        this.summary = summary;
    }
}
