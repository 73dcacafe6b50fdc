/*
 * Pairs a mileage threshold with the list of operation strings for it.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The maintenance operations due at a mileage.
 */
public class OperationsByMileage {

    /**
     * Held as float, unlike the int in OperationsByYears, so fractional values from the JSON are
     * kept; an absent value reads as 0.
     */
    @SerializedName("when")
    private float when;

    @SerializedName("value")
    private List<String> value;

    public float getWhen() {
        return when;
    }

    public void setWhen(float when) {
        this.when = when;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }
}
