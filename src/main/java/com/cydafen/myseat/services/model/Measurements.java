/*
 * Gson-mapped measurements pairing a Mileage object with an optional AverageConsumption object.
 * The one-argument constructor leaves averageConsumption null; the two-argument constructor sets
 * both.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class Measurements {

    @SerializedName("mileage")
    private Mileage mileage;

    @SerializedName("averageConsumption")
    private AverageConsumption averageConsumption;


    /**
     * averageConsumption stays null here, so callers that read it must handle null.
     */
    public Measurements(Mileage mileage) {
        this.mileage = mileage;
    }

    public Measurements(Mileage mileage, AverageConsumption average) {
        this.mileage = mileage;
        this.averageConsumption = average;
    }

    public Mileage getMileage() {
        return mileage;
    }

    public void setMileage(Mileage mileage) {
        this.mileage = mileage;
    }

    public AverageConsumption getAverageConsumption() {
        return averageConsumption;
    }

    public void setAverageConsumption(AverageConsumption averageConsumption) {
        this.averageConsumption = averageConsumption;
    }
}
