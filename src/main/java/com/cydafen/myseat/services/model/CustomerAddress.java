/*
 * Carries one customer postal address as nine string fields, each bound by Gson to the JSON key of
 * the same name, with plain getters and setters and no checks. The street is split into name, type
 * and house number, with free text in additionalInfo, and the class builds no display line, so a
 * caller showing the address must join the parts itself. Any key absent from the JSON leaves its
 * field null, so callers should expect null in any part, including id and countryCode, before
 * formatting or comparing.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class CustomerAddress {

    @SerializedName("id")
    private String id;

    @SerializedName("streetName")
    private String streetName;

    @SerializedName("streetType")
    private String streetType;

    @SerializedName("houseNumber")
    private String houseNumber;

    @SerializedName("additionalInfo")
    private String additionalInfo;

    @SerializedName("city")
    private String city;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("region")
    private String region;

    @SerializedName("zipCode")
    private String zipCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getStreetType() {
        return streetType;
    }

    public void setStreetType(String streetType) {
        this.streetType = streetType;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
