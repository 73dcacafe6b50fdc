/*
 * Bundles fourteen string fields of an appointment booking into one object that Gson writes as a
 * flat JSON object, one key per field as named in the annotations. Every value, mileage and time
 * included, is a String, so no format or range is checked here. The constructor sets every field
 * at once, and the getters and setters read and replace them one by one with no validation or
 * defaults. An argument passed as null stays null, and Gson by default leaves null fields out of
 * the output.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

public class DealerBookAppointmentRequest {

	@SerializedName("countryCode")
	private String countryCode;

	@SerializedName("email")
	private String email;

	/**
	 * Mileage is held as text, not a number, so the JSON gets a quoted string value.
	 */
	@SerializedName("kmInfo")
	private String kmInfo;

	@SerializedName("languageCode")
	private String languageCode;

	@SerializedName("maintenanceInfo")
	private String maintenanceInfo;

	@SerializedName("name")
    private String name;

	@SerializedName("offerInfo")
    private String offerInfo;

	@SerializedName("offerTitle")
    private String offerTitle;

	@SerializedName("phone")
    private String phone;

	@SerializedName("preference")
    private String preference;

	@SerializedName("reason")
    private String reason;

	@SerializedName("surname")
    private String surname;

	@SerializedName("vin")
    private String vin;

	/**
	 * Whatever text the caller supplies is sent unchanged; no date or time format is enforced in
	 * this class.
	 */
	@SerializedName("when")
    private String when;

    /**
     * Parameter order does not follow field order: preference comes ninth and phone tenth, while
     * the fields list phone first. Both are Strings, so a call written in field order, passing the
     * phone number ninth and the preference tenth, compiles and stores the phone number as
     * preference and the preference as phone.
     */
    public DealerBookAppointmentRequest(String countryCode, String email, String kmInfo, String languageCode, String maintenanceInfo, String name, String offerInfo, String offerTitle, String preference, String phone, String reason, String surname, String vin, String when) {
        this.countryCode = countryCode;
        this.email = email;
        this.kmInfo = kmInfo;
        this.languageCode = languageCode;
        this.maintenanceInfo = maintenanceInfo;
        this.name = name;
        this.offerInfo = offerInfo;
        this.offerTitle = offerTitle;
        this.phone = phone;
        this.preference = preference;
        this.reason = reason;
        this.surname = surname;
        this.vin = vin;
        this.when = when;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getKmInfo() {
        return kmInfo;
    }

    public void setKmInfo(String kmInfo) {
        this.kmInfo = kmInfo;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getMaintenanceInfo() {
        return maintenanceInfo;
    }

    public void setMaintenanceInfo(String maintenanceInfo) {
        this.maintenanceInfo = maintenanceInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOfferInfo() {
        return offerInfo;
    }

    public void setOfferInfo(String offerInfo) {
        this.offerInfo = offerInfo;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }
}
