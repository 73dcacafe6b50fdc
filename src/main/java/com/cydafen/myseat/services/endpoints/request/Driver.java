/*
 * Carries one driver's details for the accident report body; an AccidentReportRequest holds these
 * in its drivers list. Gson writes each field under its @SerializedName key, and the class stores
 * values as given, without checks.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

/**
 * One party of an accident report, as sent to the report PDF endpoint.
 */
public class Driver {

    @SerializedName("address")
    private String address;

    @SerializedName("carModel")
    private String carModel;

    @SerializedName("insuranceName")
    private String insuranceName;

    @SerializedName("carPlate")
    private String carPlate;

    @SerializedName("email")
    private String email;

    /**
     * driverId is a string, so leading zeros or letters in an identifier are sent exactly as
     * given.
     */
    @SerializedName("driverId")
    private String driverId;

    @SerializedName("insuranceNumber")
    private String insuranceNumber;

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    /**
     * The signature is a plain string; nothing here encodes or checks its content.
     */
    @SerializedName("signature")
    private String signature;

    /**
     * Leaves all ten fields null for filling through setters; under Gson's default settings a
     * field that is still null is left out of the JSON.
     */
    public Driver() {
    }

    /**
     * Takes ten strings in the order address, carModel, insuranceName, carPlate, email, driverId,
     * insuranceNumber, name, phone, signature. All share one type, so swapping two arguments
     * compiles and silently sends the values under the wrong keys.
     */
    public Driver(String address, String carModel, String insuranceName, String carPlate, String email, String driverId, String insuranceNumber, String name, String phone, String signature) {
        this.address = address;
        this.carModel = carModel;
        this.insuranceName = insuranceName;
        this.carPlate = carPlate;
        this.email = email;
        this.driverId = driverId;
        this.insuranceNumber = insuranceNumber;
        this.name = name;
        this.phone = phone;
        this.signature = signature;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getInsuranceNumber() {
        return insuranceNumber;
    }

    public void setInsuranceNumber(String insuranceNumber) {
        this.insuranceNumber = insuranceNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
