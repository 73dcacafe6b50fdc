/*
 * Holds one trip's id, its start and end as long values, and distance and cost as doubles, all
 * read by Gson.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

/**
 * One trip of the trips list.
 */
public class TripItemData {

    @SerializedName("id")
    private String id;

    /**
     * Start and end are stored as given; nothing here checks that end is not before start or
     * computes the duration.
     */
    @SerializedName("start")
    private long start;

    @SerializedName("end")
    private long end;

    @SerializedName("distance")
    private double distance;

    /**
     * Primitive double: a trip without tripCost in the JSON reads as a cost of 0.0.
     */
    @SerializedName("tripCost")
    private double tripCost;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public double getTripCost() {
        return tripCost;
    }

    public void setTripCost(double tripCost) {
        this.tripCost = tripCost;
    }
}
