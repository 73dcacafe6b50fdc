/*
 * Carries a single fuel percentage under the JSON key "fuelPercentage".
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class PercentageLevels {

    /**
     * A boxed Double, so the value may be null, and unboxing a null value throws
     * NullPointerException.
     */
    @SerializedName("fuelPercentage")
    private Double fuelPercentage;

    public PercentageLevels(Double fuelPercentage) {
        this.fuelPercentage = fuelPercentage;
    }

    public Double getFuelPercentage() {
        return fuelPercentage;
    }

    public void setFuelPercentage(Double fuelPercentage) {
        this.fuelPercentage = fuelPercentage;
    }
}
