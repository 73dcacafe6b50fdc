/*
 * Holds the caller's name, last name, language, country, phone, vin and position for Gson to write
 * under the annotated keys; no value is checked or formatted here.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the road assistance call registration.
 */
public class RegisterAssistanceCallRequest {

    @SerializedName("country")
    private String country;

    @SerializedName("name")
    private String name;

    @SerializedName("language")
    private String language;

    @SerializedName("lastName")
    private String lastName;

    /**
     * Latitude and longitude are boxed Doubles, so a missing position can stay null and be left
     * out under Gson's defaults, rather than sent as 0.0 as a primitive would be.
     */
    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    @SerializedName("phone")
    private String phone;

    @SerializedName("vin")
    private String vin;

    /**
     * Leaves every field null until the setters fill it.
     */
    public RegisterAssistanceCallRequest() {
    }

    /**
     * Arguments follow the order country, name, language, lastName, latitude, longitude, phone,
     * vin. Six of them are strings, so swapping name and lastName, for example, compiles and sends
     * each value under the other's key.
     */
    public RegisterAssistanceCallRequest(String country, String name, String language, String lastName, Double latitude, Double longitude, String phone, String vin) {
        this.country = country;
        this.name = name;
        this.language = language;
        this.lastName = lastName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.phone = phone;
        this.vin = vin;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
