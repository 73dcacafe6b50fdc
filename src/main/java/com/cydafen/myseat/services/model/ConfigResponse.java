/*
 * Gson model of a configuration response that holds one string and three nested objects, each with
 * a plain getter and setter.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse {

    /**
     * The JSON key vehicleKnown fills the field called name, so getName returns that value.
     */
    @SerializedName("vehicleKnown")
    private String name;

    @SerializedName("dataCollector")
    private DataCollector dataCollector = null;

    /**
     * The JSON key is spelled tingelTour, while the type and the accessors use TingleTour.
     */
    @SerializedName("tingelTour")
    private TingleTour tingleTour;

    /**
     * Parsed with the same DataCollector type as dataCollector, so both keys must share one
     * structure.
     */
    @SerializedName("healthCheck")
    private DataCollector healthCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DataCollector getDataCollector() {
        return dataCollector;
    }

    public void setDataCollector(DataCollector dataCollector) {
        this.dataCollector = dataCollector;
    }

    public TingleTour getTingleTour() {
        return tingleTour;
    }

    public void setTingleTour(TingleTour tingleTour) {
        this.tingleTour = tingleTour;
    }

    public DataCollector getHealthCheck() {
        return healthCheck;
    }

    public void setHealthCheck(DataCollector healthCheck) {
        this.healthCheck = healthCheck;
    }
}
