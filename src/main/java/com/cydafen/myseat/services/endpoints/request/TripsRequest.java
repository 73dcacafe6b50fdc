/*
 * Holds one trip for upload: the vin, a name and category, start and end longs, start and end
 * readings for distance and fuel, a fuel cost and the list of TripPositions. Gson writes each
 * field under its annotated key. Nothing here derives one value from another, so the body carries
 * every reading exactly as given.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;
import com.cydafen.myseat.services.model.TripPositions;

import java.util.List;

/**
 * Body of the trip upload.
 */
public class TripsRequest {

    @SerializedName("vin")
    private String vin;

    @SerializedName("name")
    private String name;

    @SerializedName("category")
    private String category;

    /**
     * start and end are primitive longs, so unset values go out as 0. No check keeps end at or
     * after start, so start 1000 and end 900 are sent unchanged.
     */
    @SerializedName("start")
    private long start;

    @SerializedName("end")
    private long end;

    /**
     * Distance and fuel are sent as start and end readings; a difference such as 150.0 minus
     * 120.0, giving 30.0, is not computed here.
     */
    @SerializedName("distanceStart")
    private double distanceStart;

    @SerializedName("distanceEnd")
    private double distanceEnd;

    @SerializedName("fuelCost")
    private double fuelCost;

    @SerializedName("fuelStart")
    private double fuelStart;

    @SerializedName("fuelEnd")
    private double fuelEnd;

    /**
     * Kept by reference, so positions added to the caller's list before serialization are
     * included; a null list is omitted under Gson's defaults.
     */
    @SerializedName("positions")
    private List<TripPositions> positions;

    public TripsRequest() {
    }

    /**
     * Takes eleven positional arguments, several of the same type; swapping distanceStart and
     * fuelStart, for instance, compiles and sends each value under the other's key.
     */
    public TripsRequest(String vin, String name, String category, long start, long end, double distanceStart, double distanceEnd, double fuelCost, double fuelStart, double fuelEnd, List<TripPositions> positions) {
        this.vin = vin;
        this.name = name;
        this.category = category;
        this.start = start;
        this.end = end;
        this.distanceStart = distanceStart;
        this.distanceEnd = distanceEnd;
        this.fuelCost = fuelCost;
        this.fuelStart = fuelStart;
        this.fuelEnd = fuelEnd;
        this.positions = positions;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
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

    public double getDistanceStart() {
        return distanceStart;
    }

    public void setDistanceStart(double distanceStart) {
        this.distanceStart = distanceStart;
    }

    public double getDistanceEnd() {
        return distanceEnd;
    }

    public void setDistanceEnd(double distanceEnd) {
        this.distanceEnd = distanceEnd;
    }

    public double getFuelCost() {
        return fuelCost;
    }

    public void setFuelCost(double fuelCost) {
        this.fuelCost = fuelCost;
    }

    public double getFuelStart() {
        return fuelStart;
    }

    public void setFuelStart(double fuelStart) {
        this.fuelStart = fuelStart;
    }

    public double getFuelEnd() {
        return fuelEnd;
    }

    public void setFuelEnd(double fuelEnd) {
        this.fuelEnd = fuelEnd;
    }

    public List<TripPositions> getPositions() {
        return positions;
    }

    public void setPositions(List<TripPositions> positions) {
        this.positions = positions;
    }


}
