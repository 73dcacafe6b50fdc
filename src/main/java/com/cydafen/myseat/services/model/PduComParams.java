/*
 * Pairs an integer parameter id with an integer value, both read by Gson; missing keys read as 0.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

/**
 * A communication parameter of a PDU batch.
 */
public class PduComParams {

    @SerializedName("id")
    private int id;

    @SerializedName("value")
    private int value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
