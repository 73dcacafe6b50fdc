/*
 * Holds the factors, exponents and unit labels that Gson reads from JSON for consumption and
 * mileage, plus longitudeUnit and volumeUnit labels. No method here combines the numbers; the
 * class only stores them and exposes each through a getter and setter pair.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class Metrics {

    /**
     * These are primitive doubles, so a key missing from the JSON leaves 0.0, which cannot be told
     * apart from a zero that was actually sent.
     */
    @SerializedName("consumptionFactor")
    private double consumptionFactor;

    @SerializedName("mileageFactor")
    private double mileageFactor;

    /**
     * Unit labels are plain text and stay null when their key is absent, unlike the numeric
     * fields.
     */
    @SerializedName("longitudeUnit")
    private String longitudeUnit;

    @SerializedName("volumeUnit")
    private String volumeUnit;

    @SerializedName("consumptionUnit")
    private String consumptionUnit;

    @SerializedName("mileageUnit")
    private String mileageUnit;

    /**
     * Like the factors, both exponents default to 0.0 when their keys are missing.
     */
    @SerializedName("consumptionExponent")
    private double consumptionExponent;

    @SerializedName("mileageExponent")
    private double mileageExponent;

    public double getConsumptionFactor() {
        return consumptionFactor;
    }

    public void setConsumptionFactor(double consumptionFactor) {
        this.consumptionFactor = consumptionFactor;
    }

    public double getMileageFactor() {
        return mileageFactor;
    }

    public void setMileageFactor(double mileageFactor) {
        this.mileageFactor = mileageFactor;
    }

    public String getLongitudeUnit() {
        return longitudeUnit;
    }

    public void setLongitudeUnit(String longitudeUnit) {
        this.longitudeUnit = longitudeUnit;
    }

    public String getVolumeUnit() {
        return volumeUnit;
    }

    public void setVolumeUnit(String volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

    public String getConsumptionUnit() {
        return consumptionUnit;
    }

    public void setConsumptionUnit(String consumptionUnit) {
        this.consumptionUnit = consumptionUnit;
    }

    public String getMileageUnit() {
        return mileageUnit;
    }

    public void setMileageUnit(String mileageUnit) {
        this.mileageUnit = mileageUnit;
    }

    public double getConsumptionExponent() {
        return consumptionExponent;
    }

    public void setConsumptionExponent(double consumptionExponent) {
        this.consumptionExponent = consumptionExponent;
    }

    public double getMileageExponent() {
        return mileageExponent;
    }

    public void setMileageExponent(double mileageExponent) {
        this.mileageExponent = mileageExponent;
    }
}
