/*
 * Stores one week's consumption as a double, distance and average speed as ints, and start and end
 * as longs, all bound by Gson.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

/**
 * Trip figures of one week.
 */
public class Weeks {

    @SerializedName("consumption")
    private double consumption;

    /**
     * int fields, so Gson rejects a fractional distance or averageSpeed in the JSON with a parse
     * error rather than rounding it.
     */
    @SerializedName("distance")
    private int distance;

    @SerializedName("averageSpeed")
    private int averageSpeed;

    /**
     * Start and end are kept as received; nothing here checks their order or span.
     */
    @SerializedName("start")
    private long start;

    @SerializedName("end")
    private long end;

    public double getConsumption() {
        return consumption;
    }

    public void setConsumption(double consumption) {
        this.consumption = consumption;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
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
}
