/*
 * Pairs a vehicle's vin with the MeasurementsListRequest rows that Gson writes under
 * "measurements". The list is kept by reference, so rows added after setMeasurements still go out.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The measurements collected for a vehicle; the vin goes into the path.
 */
public class MeasurementsRequest {

    /**
     * Has no annotation, so Gson's default naming writes it as "vin" if the object is serialized
     * whole.
     */
    private String vin;

    @SerializedName("measurements")
    private ArrayList<MeasurementsListRequest> measurements;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public ArrayList<MeasurementsListRequest> getMeasurements() {
        return measurements;
    }

    public void setMeasurements(ArrayList<MeasurementsListRequest> measurements) {
        this.measurements = measurements;
    }
}
