/*
 * A snapshot of vehicle readings from JSON: an id, a date string, mileage, oil and fuel levels, a
 * secondary fuel level, average speed and average consumption. Every numeric field is an int, and
 * the class only stores and returns the values.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class VehicleState {

    @SerializedName("id")
    private int id;

    /**
     * The date stays a raw String; no parsing or format check happens here.
     */
    @SerializedName("vehicleDate")
    private String vehicleDate;

    /**
     * Primitive ints cannot be null, so to callers a missing key and a reading of 0 look the same.
     */
    @SerializedName("mileage")
    private int mileage;

    @SerializedName("oilLevel")
    private int oilLevel;

    @SerializedName("fuelLevel")
    private int fuelLevel;

    @SerializedName("secondaryFuelLevel")
    private int secondaryFuelLevel;

    @SerializedName("averageSpeed")
    private int averageSpeed;

    /**
     * Being an int, this field only takes whole numbers; Gson rejects a JSON value with a
     * fractional part, such as 5.5, rather than rounding it.
     */
    @SerializedName("averageConsumption")
    private int averageConsumption;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVehicleDate() {
        return vehicleDate;
    }

    public void setVehicleDate(String vehicleDate) {
        this.vehicleDate = vehicleDate;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getOilLevel() {
        return oilLevel;
    }

    public void setOilLevel(int oilLevel) {
        this.oilLevel = oilLevel;
    }

    public int getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(int fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public int getSecondaryFuelLevel() {
        return secondaryFuelLevel;
    }

    public void setSecondaryFuelLevel(int secondaryFuelLevel) {
        this.secondaryFuelLevel = secondaryFuelLevel;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public int getAverageConsumption() {
        return averageConsumption;
    }

    public void setAverageConsumption(int averageConsumption) {
        this.averageConsumption = averageConsumption;
    }
}
