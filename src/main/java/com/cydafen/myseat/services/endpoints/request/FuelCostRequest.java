/*
 * Wraps one double under the JSON key "fuelCost". As a primitive it cannot be null, so it always
 * appears in the output.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

public class FuelCostRequest {

    @SerializedName("fuelCost")
    private double fuelCost;

    public FuelCostRequest(double fuelCost) {
        this.fuelCost = fuelCost;
    }

    public double getFuelCost() {
        return fuelCost;
    }

    public void setFuelCost(double fuelCost) {
        this.fuelCost = fuelCost;
    }

}
