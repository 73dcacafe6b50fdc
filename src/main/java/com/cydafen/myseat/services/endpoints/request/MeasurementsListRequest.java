/*
 * Holds one measurement row: an id, its job id, raw data values and a timestamp.
 * MeasurementsRequest gathers these rows in its "measurements" list for Gson to write.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One PDU response row of a data collector batch.
 */
public class MeasurementsListRequest {

    @SerializedName("id")
    private String id;

    @SerializedName("jobId")
    private String jobId;

    /**
     * Holds boxed Integers, so the list may contain null elements; Gson writes each element as a
     * JSON number or as null.
     */
    @SerializedName("data")
    private ArrayList<Integer> data;

    /**
     * The timestamp stays a string; nothing here parses it.
     */
    @SerializedName("timestamp")
    private String timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public ArrayList<Integer> getData() {
        return data;
    }

    public void setData(ArrayList<Integer> data) {
        this.data = data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
