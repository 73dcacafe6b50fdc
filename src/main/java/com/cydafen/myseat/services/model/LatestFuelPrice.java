/*
 * Gson-mapped value and "when" pair for the latest fuel price. Both fields are boxed, so either
 * stays null when its key is absent rather than reading as 0.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class LatestFuelPrice {

    @SerializedName("value")
    private Double value;

    @SerializedName("when")
    private Long when;

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public Long getWhen() {
        return when;
    }

    public void setWhen(Long when) {
        this.when = when;
    }
}
