/*
 * Describes a vehicle's model data as read from JSON: model, model year, plant, a full-link
 * compatibility flag, a render URL, a tmaModel string and the list of vehicle manuals. It
 * implements Serializable, so it can be stored or passed with Java serialization. VehicleManuals
 * implements it too, which serializing the manuals list requires.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VIN implements Serializable {

    @SerializedName("model")
    private String model;

    /**
     * modelYear is a String, not a number, so any numeric comparison of years has to parse it
     * first.
     */
    @SerializedName("modelYear")
    private String modelYear;

    @SerializedName("manufacturingPlant")
    private String manufacturingPlant;

    /**
     * Defaults to false when the key is absent.
     */
    @SerializedName("compatibleFullLink")
    private boolean compatibleFullLink;

    @SerializedName("renderUrl")
    private String renderUrl;

    @SerializedName("tmaModel")
    private String tmaModel;

    @SerializedName("vehicleManuals")
    private List<VehicleManuals> vehicleManuals;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelYear() {
        return modelYear;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public String getManufacturingPlant() {
        return manufacturingPlant;
    }

    public void setManufacturingPlant(String manufacturingPlant) {
        this.manufacturingPlant = manufacturingPlant;
    }

    public boolean isCompatibleFullLink() {
        return compatibleFullLink;
    }

    public void setCompatibleFullLink(boolean compatibleFullLink) {
        this.compatibleFullLink = compatibleFullLink;
    }

    public String getRenderUrl() {
        return renderUrl;
    }

    public void setRenderUrl(String renderUrl) {
        this.renderUrl = renderUrl;
    }

    public String getTmaModel() {
        return tmaModel;
    }

    public void setTmaModel(String tmaModel) {
        this.tmaModel = tmaModel;
    }

    public List<VehicleManuals> getVehicleManuals() {
        return vehicleManuals;
    }

    public void setVehicleManuals(List<VehicleManuals> vehicleManuals) {
        this.vehicleManuals = vehicleManuals;
    }
}
