/*
 * Groups a vin string with the vehicle's state and warnings objects read from JSON. The class is
 * package-private, so only code in this model package can reference it, while its annotations
 * still let Gson map it from JSON.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

class VehicleInformation {

    @SerializedName("vin")
    private String vin;

    @SerializedName("vehicleState")
    private VehicleState vehicleState;

    @SerializedName("vehicleWarnings")
    private VehicleWarnings vehicleWarnings;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public VehicleState getVehicleState() {
        return vehicleState;
    }

    public void setVehicleState(VehicleState vehicleState) {
        this.vehicleState = vehicleState;
    }

    public VehicleWarnings getVehicleWarnings() {
        return vehicleWarnings;
    }

    public void setVehicleWarnings(VehicleWarnings vehicleWarnings) {
        this.vehicleWarnings = vehicleWarnings;
    }
}
