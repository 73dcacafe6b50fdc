/*
 * Gson model of one customer's details: names, treatment, username, language, country, a consent
 * flag, nested email, phone and address objects, a vehicle list and a preferred dealer. The
 * constructor fills four fields when an instance is built in code. The other fields start as null
 * or false and are filled by parsing or by the setters, which assign values as given.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerDetail {

    @SerializedName("countryCode")
    private String countryCode;

    /**
     * Primitive boolean, so a missing key reads the same as false.
     */
    @SerializedName("lopdAccepted")
    private boolean lopdAccepted;

    @SerializedName("name")
    private String name;

    @SerializedName("surname")
    private String surname;

    /**
     * Second surname kept apart from surname; this class never joins it with name or surname.
     */
    @SerializedName("surname2")
    private String surname2;

    @SerializedName("treatment")
    private String treatment;

    @SerializedName("username")
    private String username;

    /**
     * Parsed as one CustomerEmail object, not as a list, despite the plural key; the same holds
     * for addresses.
     */
    @SerializedName("emails")
    private CustomerEmail emails;

    @SerializedName("language")
    private String language;

    @SerializedName("phone")
    private CustomerPhone phone;

    @SerializedName("addresses")
    private CustomerAddress addresses;

    /**
     * The only list field; it is null, not an empty list, when the key is absent.
     */
    @SerializedName("vehicles")
    private List<CustomerVehicle> vehicles;

    @SerializedName("preferredDealer")
    private String preferredDealer;

    /**
     * Sets only name, surname, treatment and preferredDealer; every other field stays null, or
     * false for lopdAccepted, until a setter runs. Gson does not call this constructor when
     * parsing, because it takes arguments.
     */
    public CustomerDetail(String name, String surname, String treatment, String preferredDealer) {
        this.name = name;
        this.surname = surname;
        this.treatment = treatment;
        this.preferredDealer = preferredDealer;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isLopdAccepted() {
        return lopdAccepted;
    }

    public void setLopdAccepted(boolean lopdAccepted) {
        this.lopdAccepted = lopdAccepted;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CustomerEmail getEmails() {
        return emails;
    }

    public void setEmails(CustomerEmail emails) {
        this.emails = emails;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public CustomerPhone getPhone() {
        return phone;
    }

    public void setPhone(CustomerPhone phone) {
        this.phone = phone;
    }

    public CustomerAddress getAddresses() {
        return addresses;
    }

    public void setAddresses(CustomerAddress addresses) {
        this.addresses = addresses;
    }

    public List<CustomerVehicle> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<CustomerVehicle> vehicles) {
        this.vehicles = vehicles;
    }

    public String getPreferredDealer() {
        return preferredDealer;
    }

    public void setPreferredDealer(String preferredDealer) {
        this.preferredDealer = preferredDealer;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getSurname2() {
        return surname2;
    }

    public void setSurname2(String surname2) {
        this.surname2 = surname2;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
