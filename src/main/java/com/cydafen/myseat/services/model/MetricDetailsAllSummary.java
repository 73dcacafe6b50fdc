/*
 * Pairs a metric name with its MetricDetail samples from the JSON keys "details" and "metricName".
 * Java serialization also needs the list object to be serializable, which Gson's default ArrayList
 * is.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MetricDetailsAllSummary implements Serializable {

    @SerializedName("details")
    private List<MetricDetail> details;

    @SerializedName("metricName")
    private String metricName;

    public List<MetricDetail> getDetails() {
        return details;
    }

    public void setDetails(List<MetricDetail> details) {
        this.details = details;
    }

    public String getMetricName() {
        return metricName;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }
}
