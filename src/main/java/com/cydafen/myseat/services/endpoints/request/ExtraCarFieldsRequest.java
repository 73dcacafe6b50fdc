package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the extra car fields update: the name the user gives the car.
 */
public class ExtraCarFieldsRequest {

    @SerializedName("carName")
    private String carName;

    public ExtraCarFieldsRequest() {
    }

    public ExtraCarFieldsRequest(String carName) {
        this.carName = carName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }
}
