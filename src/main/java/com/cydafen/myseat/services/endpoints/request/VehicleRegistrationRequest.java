/*
 * Holds a vehicle's identifiers, dates, dealer and flags as one JSON object that Gson builds from
 * its fields. The thirteen-argument constructor fills every field except renderUrl, isFullLink and
 * isPaired, which come from setters or their defaults. The no-argument constructor leaves strings
 * and isFullLink null and the three primitive or preset flags false. Dates, model year and dealer
 * are plain strings, so no format is checked here.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

public class VehicleRegistrationRequest {

    @SerializedName("vin")
    private String vin;

    @SerializedName("plate")
    private String plate;

    @SerializedName("model")
    private String model;

    @SerializedName("modelYear")
    private String modelYear;

    @SerializedName("acquisitionDate")
    private String acquisitionDate;

    @SerializedName("deliveryDate")
    private String deliveryDate;

    @SerializedName("dealer")
    private String dealer;

    @SerializedName("mobilityServiceContract")
    private String mobilityServiceContract;

    @SerializedName("carRelationship")
    private String carRelationship;

    /**
     * Boxed, and neither constructor sets it, so it stays null unless setFullLink is called.
     */
    @SerializedName("isFullLink")
    private Boolean isFullLink;

    private Boolean isPaired = false;

    @SerializedName("renderUrl")
    private String renderUrl;

    /**
     * Only the full constructor sets this. It has no getter or setter, so after construction it
     * changes only by reflection.
     */
    @SerializedName("markAsFavorite")
    private boolean markAsFavorite;

    @SerializedName("dongleId")
    private String dongleId;

    /**
     * Follows the same rules as markAsFavorite. In the full constructor the two booleans sit tenth
     * and twelfth with dongleId between them, so swapping them still compiles.
     */
    @SerializedName("favourite")
    private boolean favourite;

    @SerializedName("carName")
    private String carName;

    public VehicleRegistrationRequest (){
    }

    /**
     * Parameters follow field order, skipping isFullLink, isPaired and renderUrl. Those stay null,
     * false and null until their setters run.
     */
    public VehicleRegistrationRequest(String vin, String plate, String model,
                                      String modelYear, String acquisitionDate,
                                      String deliveryDate, String dealer,
                                      String mobilityServiceContract,
                                      String carRelationship, boolean markAsFavorite, String dongleId, boolean favourite, String carName) {
        this.vin = vin;
        this.plate = plate;
        this.model = model;
        this.modelYear = modelYear;
        this.acquisitionDate = acquisitionDate;
        this.deliveryDate = deliveryDate;
        this.dealer = dealer;
        this.mobilityServiceContract = mobilityServiceContract;
        this.carRelationship = carRelationship;
        this.markAsFavorite = markAsFavorite;
        this.dongleId = dongleId;
        this.favourite = favourite;
        this.carName = carName;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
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

    public String getAcquisitionDate() {
        return acquisitionDate;
    }

    public void setAcquisitionDate(String acquisitionDate) {
        this.acquisitionDate = acquisitionDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public String getMobilityServiceContract() {
        return mobilityServiceContract;
    }

    public void setMobilityServiceContract(String mobilityServiceContract) {
        this.mobilityServiceContract = mobilityServiceContract;
    }

    public String getCarRelationship() {
        return carRelationship;
    }

    public void setCarRelationship(String carRelationship) {
        this.carRelationship = carRelationship;
    }

    /**
     * Accessor names drop the field's "is" prefix. This one returns isFullLink and may return
     * null.
     */
    public Boolean getFullLink() {
        return isFullLink;
    }

    public void setFullLink(Boolean fullLink) {
        isFullLink = fullLink;
    }

    public String getRenderUrl() {
        return renderUrl;
    }

    public void setRenderUrl(String renderUrl) {
        this.renderUrl = renderUrl;
    }

    public String getDongleId() {
        return dongleId;
    }

    public void setDongleId(String dongleId) {
        this.dongleId = dongleId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    /**
     * Returns false for a new object. It returns null only after setPaired(null).
     */
    public Boolean getPaired() {
        return isPaired;
    }

    public void setPaired(Boolean paired) {
        isPaired = paired;
    }
}
