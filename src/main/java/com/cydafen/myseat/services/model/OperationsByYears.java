/*
 * Pairs a whole-year threshold with its list of operation strings.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The maintenance operations due at an age in years.
 */
public class OperationsByYears {

    /**
     * An int field, so Gson fails with a parse error if the JSON sends a fractional when value.
     */
    @SerializedName("when")
    private int when;

    @SerializedName("value")
    private List<String> value;

    public int getWhen() {
        return when;
    }

    public void setWhen(int when) {
        this.when = when;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }
}
