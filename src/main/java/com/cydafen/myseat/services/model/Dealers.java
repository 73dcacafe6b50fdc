/*
 * Describes one dealer as read by Gson: partner id, map position, postal and contact fields,
 * workshop, name, type, country code and a subscription-offer flag. The class only stores values
 * and does no validation or conversion, so coordinates, phone, email and codes arrive exactly as
 * the JSON gives them.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class Dealers {

    @SerializedName("partnerId")
    private String partnerId;

    /**
     * Primitive double here and in longitude, so a missing coordinate key leaves 0.0, which cannot
     * be told apart from a real coordinate of zero.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("street")
    private String street;

    @SerializedName("city")
    private String city;

    @SerializedName("zipCode")
    private String zipCode;

    @SerializedName("phone1")
    private String phone1;

    @SerializedName("email")
    private String email;

    @SerializedName("workshop")
    private String workshop;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("countryCode")
    private String countryCode;

    /**
     * Boxed Boolean, unlike the primitive coordinates, so a missing or null key stays null and
     * callers face three states: true, false and absent.
     */
    @SerializedName("offerSubscription")
    private Boolean offerSubscription;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWorkshop() {
        return workshop;
    }

    public void setWorkshop(String workshop) {
        this.workshop = workshop;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Returns the boxed value; unboxing it straight into a boolean throws NullPointerException
     * when the key was absent.
     */
    public Boolean getOfferSubscription() {
        return offerSubscription;
    }

    public void setOfferSubscription(Boolean offerSubscription) {
        this.offerSubscription = offerSubscription;
    }
}
