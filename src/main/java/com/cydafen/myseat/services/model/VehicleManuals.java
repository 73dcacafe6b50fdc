/*
 * One manual entry for a vehicle, made of a family string and an optionCode string from JSON. It
 * implements Serializable so that a VIN holding a list of these can itself be serialized.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleManuals implements Serializable {

    @SerializedName("family")
    private String family;

    @SerializedName("optionCode")
    private String optionCode;

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getOptionCode() {
        return optionCode;
    }

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }
}
