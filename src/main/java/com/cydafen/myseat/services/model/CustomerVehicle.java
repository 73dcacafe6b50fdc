/*
 * Gson-mapped record of one customer vehicle. Each annotated field takes the JSON key named in its
 * annotation; isVinPq reads "vinPq" and renderUrl has no annotation. Nested workshopOrders and
 * vehicleManuals are bound by Gson from their own model types. Boxed Boolean fields stay null when
 * their key is absent, while primitive fields fall back to zero or false. The getters and setters
 * only read and write the fields, with no checks or conversions.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerVehicle {

    /**
     * Boxed, so an absent or JSON-null "favourite" leaves null rather than false; unboxing it in a
     * boolean test would throw.
     */
    @SerializedName("favourite")
    private Boolean favourite;

    @SerializedName("carRelationship")
    private String carRelationship;

    @SerializedName("model")
    private String model;

    @SerializedName("plate")
    private String plate;

    /**
     * Primitive int, so a response without "id" yields 0, which cannot be told apart from a real
     * id of 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("modelYear")
    private String modelYear;

    @SerializedName("dealer")
    private String dealer;

    @SerializedName("vin")
    private String vin;

    @SerializedName("updateTimestamp")
    private String updateTimestamp;

    private String renderUrl;

    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("compatibleFullLink")
    private boolean compatibleFullLink;

    @SerializedName("carCode")
    private String carCode;

    @SerializedName("carName")
    private String carName;

    @SerializedName("tmaModel")
    private String tmaModel;

    /**
     * Primitive long, so it is 0 when the key is absent.
     */
    @SerializedName("firstMetricTime")
    private long firstMetricTime;

    /**
     * The Java field name differs from the JSON key "vinPq"; both isVinPq() and getVinPq() expose
     * this same value.
     */
    @SerializedName("vinPq")
    private Boolean isVinPq;

    /**
     * Kept as the raw JSON string; nothing in this class parses it into a number.
     */
    @SerializedName("latestFuelPrice")
    private String latestFuelPrice;

    @SerializedName("latestGasPrice")
    private String latestGasPrice;

    @SerializedName("acquisitionDate")
    private String acquisitionDate;

    @SerializedName("deliveryDate")
    private String deliveryDate;

    /**
     * Nested object bound by Gson from the "workshopOrders" key; it is null if the key is absent.
     */
    @SerializedName("workshopOrders")
    private CustomerVehicleWorkshopOrders workshopOrders;

    /**
     * List of nested objects bound from "vehicleManuals"; it is null, not empty, when the key is
     * absent.
     */
    @SerializedName("vehicleManuals")
    private List<VehicleManuals> vehicleManuals;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAcquisitionDate() {
        return acquisitionDate;
    }

    public void setAcquisitionDate(String acquisitionDate) {
        this.acquisitionDate = acquisitionDate;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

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

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(String updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public String getRenderUrl() {
        return renderUrl;
    }

    public void setRenderUrl(String renderUrl) {
        this.renderUrl = renderUrl;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCarRelationship() {
        return carRelationship;
    }

    public void setCarRelationship(String carRelationship) {
        this.carRelationship = carRelationship;
    }

    public CustomerVehicleWorkshopOrders getWorkshopOrders() {
        return workshopOrders;
    }

    public void setWorkshopOrders(CustomerVehicleWorkshopOrders workshopOrders) {
        this.workshopOrders = workshopOrders;
    }

    public boolean isCompatibleFullLink() {
        return compatibleFullLink;
    }

    public void setCompatibleFullLink(boolean compatibleFullLink) {
        this.compatibleFullLink = compatibleFullLink;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public long getFirstMetricTime() {
        return firstMetricTime;
    }

    public void setFirstMetricTime(long firstMetricTime) {
        this.firstMetricTime = firstMetricTime;
    }

    /**
     * Returns the boxed value, so a caller writing if (v.isVinPq()) gets a NullPointerException
     * when "vinPq" was absent.
     */
    public Boolean isVinPq() {
        return isVinPq;
    }

    /**
     * Stores the given Boolean as is; passing null clears the flag back to unknown.
     */
    public void setVinPq(Boolean vinPq) {
        isVinPq = vinPq;
    }

    public String getLatestFuelPrice() {
        return latestFuelPrice;
    }

    public void setLatestFuelPrice(String latestFuelPrice) {
        this.latestFuelPrice = latestFuelPrice;
    }

    public String getLatestGasPrice() {
        return latestGasPrice;
    }

    public void setLatestGasPrice(String latestGasPrice) {
        this.latestGasPrice = latestGasPrice;
    }

    /**
     * Second accessor for the same field as isVinPq(); the two always return the same reference.
     */
    public Boolean getVinPq() {
        return isVinPq;
    }

    public Boolean getFavourite() {
        return favourite;
    }

    public void setFavourite(Boolean favourite) {
        this.favourite = favourite;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    /**
     * Returns the stored list reference itself, so changes made by the caller show up in this
     * object.
     */
    public List<VehicleManuals> getVehicleManuals () {
        return vehicleManuals;
    }

    public void setVehicleManuals(List<VehicleManuals> vehicleManuals) {
        this.vehicleManuals = vehicleManuals;
    }
}
