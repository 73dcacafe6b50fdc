/*
 * Describes one recorded trip as Gson reads it: identity and category strings, start and end
 * values, distance, consumption and cost figures, two location flags, the total running time and
 * the list of positions. Every field maps one-to-one to a JSON key of the same name, and the class
 * does no arithmetic on them.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Trip {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("category")
    private String category;

    /**
     * start and end are plain longs, with no unit or ordering enforced here; the getters return
     * them unchanged, and a missing key leaves 0.
     */
    @SerializedName("start")
    private long start;

    @SerializedName("end")
    private long end;

    /**
     * distance is a double while consumption, fuelCost and tripCost are floats, so values read
     * into the float fields keep only about seven significant digits.
     */
    @SerializedName("distance")
    private double distance;

    @SerializedName("consumption")
    private float consumption;

    @SerializedName("fuelCost")
    private float fuelCost;

    @SerializedName("tripCost")
    private float tripCost;

    /**
     * Both location flags default to false when the JSON omits them, which looks the same as an
     * explicit false.
     */
    @SerializedName("endWithLocationActive")
    private boolean endWithLocationActive;

    @SerializedName("startWithLocationActive")
    private boolean startWithLocationActive;

    /**
     * Stored separately from start and end; nothing here ties it to end minus start.
     */
    @SerializedName("totalRunningTimeInSeconds")
    private long totalRunningTimeInSeconds;

    /**
     * Null when the JSON has no "positions" key; otherwise the TripPositions entries keep their
     * JSON order.
     */
    @SerializedName("positions")
    private List<TripPositions> positions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public float getConsumption() {
        return consumption;
    }

    public void setConsumption(float consumption) {
        this.consumption = consumption;
    }

    public float getFuelCost() {
        return fuelCost;
    }

    public float getTripCost() {
        return tripCost;
    }

    public void setTripCost(float tripCost) {
        this.tripCost = tripCost;
    }

    public void setFuelCost(float fuelCost) {
        this.fuelCost = fuelCost;
    }

    public boolean isEndWithLocationActive() {
        return endWithLocationActive;
    }

    public void setEndWithLocationActive(boolean endWithLocationActive) {
        this.endWithLocationActive = endWithLocationActive;
    }

    public boolean isStartWithLocationActive() {
        return startWithLocationActive;
    }

    public void setStartWithLocationActive(boolean startWithLocationActive) {
        this.startWithLocationActive = startWithLocationActive;
    }

    public long getTotalRunningTimeInSeconds() {
        return totalRunningTimeInSeconds;
    }

    public void setTotalRunningTimeInSeconds(long totalRunningTimeInSeconds) {
        this.totalRunningTimeInSeconds = totalRunningTimeInSeconds;
    }

    public List<TripPositions> getPositions() {
        return positions;
    }

    public void setPositions(List<TripPositions> positions) {
        this.positions = positions;
    }
}
