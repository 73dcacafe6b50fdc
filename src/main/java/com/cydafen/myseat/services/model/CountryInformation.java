/*
 * Holds per-country settings on top of the Country base type: help, emergency and info phone
 * numbers, the capital and its coordinates, social and dealer app ids, web addresses, CMS base
 * urls per content type, a booking day count, metrics, treatments and additional consents. Most
 * fields are filled by Gson from the JSON key named in their annotation. The six LangURL lists
 * have no annotation, so Gson matches them by field name. Every accessor passes the value straight
 * through, without copying or checks.
 */
package com.cydafen.myseat.services.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @see Country
 * This is a concrete class and contains more specific information about each country.
 */
public class CountryInformation extends Country {

    @SerializedName("name")
    private String name;

    /**
     * Assistance, emergency and info numbers each come as an international and a local string;
     * they are kept as text, so any formatting in the JSON stays as received.
     */
    @SerializedName("assistanceInternationalPhone")
    private String assistanceInternationalPhone;

    @SerializedName("assistanceLocalPhone")
    private String assistanceLocalPhone;

    @SerializedName("emergencyInternationalPhone")
    private String emergencyInternationalPhone;

    @SerializedName("emergencyLocalPhone")
    private String emergencyLocalPhone;

    /**
     * Capital name and coordinates. The doubles are 0.0 when their keys are absent, which cannot
     * be told apart from a real point at 0,0.
     */
    @SerializedName("capitalCity")
    private String capitalCity;

    @SerializedName("capitalLatitude")
    private double capitalLatitude;

    @SerializedName("capitalLongitude")
    private double capitalLongitude;

    /**
     * Identifier strings passed through unchanged; nothing in this class checks their format.
     */
    @SerializedName("seatDealerAppId")
    private String seatDealerAppId;

    @SerializedName("socialFacebookId")
    private String socialFacebookId;

    @SerializedName("socialTwitterId")
    private String socialTwitterId;

    @SerializedName("socialYoutubeId")
    private String socialYoutubeId;

    /**
     * Single CMS base string, kept apart from the per-type lists below.
     */
    @SerializedName("cmsBaseUrl")
    private String cmsBaseUrl;

    /**
     * Has no annotation, so under Gson's default naming it is read from a key spelled exactly
     * cmsUrlBaseOffers, and it stays null if that key is missing.
     */
    private List<LangURL> cmsUrlBaseOffers;

    /**
     * This list and the four after it follow the same by-name mapping as cmsUrlBaseOffers.
     */
    private List<LangURL> cmsUrlBaseNews;

    private List<LangURL> cmsUrlBaseTips;

    private List<LangURL> cmsUrlBaseStrings;

    private List<LangURL> cmsUrlBaseTermsAndConditions;

    private List<LangURL> cmsUrlBasePrivacyPolicy;

    @SerializedName("infoInternationalPhone")
    private String infoInternationalPhone;

    @SerializedName("infoLocalPhone")
    private String infoLocalPhone;

    /**
     * Website, app site and email strings are returned as parsed, with no check of their format.
     */
    @SerializedName("officialSeatWebsite")
    private String officialSeatWebsite;

    @SerializedName("appWebsite")
    private String appWebsite;

    @SerializedName("officialSeatEmail")
    private String officialSeatEmail;

    /**
     * The manual image path and the interactive manual base url are kept separately; this class
     * never joins either of them to cmsBaseUrl.
     */
    @SerializedName("pathImageManual")
    private String pathImageManual;

    @SerializedName("manualInteractiveBaseUrl")
    private String manualInteractiveBaseUrl;

    @SerializedName("carCompatibilityUrl")
    private String carCompatibilityUrl;

    /**
     * Primitive int, so it stays 0 when the key is missing or is null in the JSON.
     */
    @SerializedName("bookAppointmentAsOfDays")
    private int bookAppointmentAsOfDays;

    /**
     * Nested Metrics object; null when the key is absent.
     */
    @SerializedName("metrics")
    private Metrics metrics;

    /**
     * Treatments and additional consents are parsed as lists of their own model types, and their
     * setters replace the whole list reference.
     */
    @SerializedName("treatments")
    private List<Treatment> treatments;

    @SerializedName("additionalConsent")
    private List<AdditionalConsent> additionalConsent;

    /**
     * Passes the parcel only to the Country constructor; none of the fields declared in this class
     * is read here, so after unparcelling they hold Java defaults until they are set.
     */
    protected CountryInformation(Parcel in) {
        super(in);
    }

    public List<AdditionalConsent> getAdditionalConsent() {
        return additionalConsent;
    }

    public void setAdditionalConsent(List<AdditionalConsent> additionalConsent) {
        this.additionalConsent = additionalConsent;
    }

    public String getAssistanceInternationalPhone() {
        return assistanceInternationalPhone;
    }

    public void setAssistanceInternationalPhone(String assistanceInternationalPhone) {
        this.assistanceInternationalPhone = assistanceInternationalPhone;
    }

    public String getAssistanceLocalPhone() {
        return assistanceLocalPhone;
    }

    public void setAssistanceLocalPhone(String assistanceLocalPhone) {
        this.assistanceLocalPhone = assistanceLocalPhone;
    }

    public String getCapitalCity() {
        return capitalCity;
    }

    public void setCapitalCity(String capitalCity) {
        this.capitalCity = capitalCity;
    }

    public double getCapitalLatitude() {
        return capitalLatitude;
    }

    public void setCapitalLatitude(double capitalLatitude) {
        this.capitalLatitude = capitalLatitude;
    }

    public double getCapitalLongitude() {
        return capitalLongitude;
    }

    public void setCapitalLongitude(double capitalLongitude) {
        this.capitalLongitude = capitalLongitude;
    }

    public String getInfoInternationalPhone() {
        return infoInternationalPhone;
    }

    public void setInfoInternationalPhone(String infoInternationalPhone) {
        this.infoInternationalPhone = infoInternationalPhone;
    }

    public String getInfoLocalPhone() {
        return infoLocalPhone;
    }

    public void setInfoLocalPhone(String infoLocalPhone) {
        this.infoLocalPhone = infoLocalPhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeatDealerAppId() {
        return seatDealerAppId;
    }

    public void setSeatDealerAppId(String seatDealerAppId) {
        this.seatDealerAppId = seatDealerAppId;
    }

    public String getEmergencyInternationalPhone() {
        return emergencyInternationalPhone;
    }

    public void setEmergencyInternationalPhone(String emergencyInternationalPhone) {
        this.emergencyInternationalPhone = emergencyInternationalPhone;
    }

    public String getEmergencyLocalPhone() {
        return emergencyLocalPhone;
    }

    public void setEmergencyLocalPhone(String emergencyLocalPhone) {
        this.emergencyLocalPhone = emergencyLocalPhone;
    }

    public String getSocialFacebookId() {
        return socialFacebookId;
    }

    public void setSocialFacebookId(String socialFacebookId) {
        this.socialFacebookId = socialFacebookId;
    }

    public String getSocialTwitterId() {
        return socialTwitterId;
    }

    public void setSocialTwitterId(String socialTwitterId) {
        this.socialTwitterId = socialTwitterId;
    }

    public String getSocialYoutubeId() {
        return socialYoutubeId;
    }

    public void setSocialYoutubeId(String socialYoutubeId) {
        this.socialYoutubeId = socialYoutubeId;
    }

    public String getCmsBaseUrl() {
        return cmsBaseUrl;
    }

    public void setCmsBaseUrl(String cmsBaseUrl) {
        this.cmsBaseUrl = cmsBaseUrl;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object's list.
     */
    public List<LangURL> getCmsUrlBaseOffers() {
        return cmsUrlBaseOffers;
    }

    public void setCmsUrlBaseOffers(List<LangURL> cmsUrlBaseOffers) {
        this.cmsUrlBaseOffers = cmsUrlBaseOffers;
    }

    public List<LangURL> getCmsUrlBaseNews() {
        return cmsUrlBaseNews;
    }

    public void setCmsUrlBaseNews(List<LangURL> cmsUrlBaseNews) {
        this.cmsUrlBaseNews = cmsUrlBaseNews;
    }

    public List<LangURL> getCmsUrlBaseTips() {
        return cmsUrlBaseTips;
    }

    public void setCmsUrlBaseTips(List<LangURL> cmsUrlBaseTips) {
        this.cmsUrlBaseTips = cmsUrlBaseTips;
    }

    public List<LangURL> getCmsUrlBaseStrings() {
        return cmsUrlBaseStrings;
    }

    public void setCmsUrlBaseStrings(List<LangURL> cmsUrlBaseStrings) {
        this.cmsUrlBaseStrings = cmsUrlBaseStrings;
    }

    public List<LangURL> getCmsUrlBaseTermsAndConditions() {
        return cmsUrlBaseTermsAndConditions;
    }

    public void setCmsUrlBaseTermsAndConditions(List<LangURL> cmsUrlBaseTermsAndConditions) {
        this.cmsUrlBaseTermsAndConditions = cmsUrlBaseTermsAndConditions;
    }

    public String getOfficialSeatWebsite() {
        return officialSeatWebsite;
    }

    public void setOfficialSeatWebsite(String officialSeatWebsite) {
        this.officialSeatWebsite = officialSeatWebsite;
    }

    public String getAppWebsite() {
        return appWebsite;
    }

    public void setAppWebsite(String appWebsite) {
        this.appWebsite = appWebsite;
    }

    public String getOfficialSeatEmail() {
        return officialSeatEmail;
    }

    public void setOfficialSeatEmail(String officialSeatEmail) {
        this.officialSeatEmail = officialSeatEmail;
    }

    public String getPathImageManual() {
        return pathImageManual;
    }

    public void setPathImageManual(String pathImageManual) {
        this.pathImageManual = pathImageManual;
    }

    public String getManualInteractiveBaseUrl() {
        return manualInteractiveBaseUrl;
    }

    public void setManualInteractiveBaseUrl(String manualInteractiveBaseUrl) {
        this.manualInteractiveBaseUrl = manualInteractiveBaseUrl;
    }

    public String getCarCompatibilityUrl() {
        return carCompatibilityUrl;
    }

    public void setCarCompatibilityUrl(String carCompatibilityUrl) {
        this.carCompatibilityUrl = carCompatibilityUrl;
    }

    /**
     * Returns the raw day count; a 0 here may come from a missing key.
     */
    public int getBookAppointmentAsOfDays() {
        return bookAppointmentAsOfDays;
    }

    public void setBookAppointmentAsOfDays(int bookAppointmentAsOfDays) {
        this.bookAppointmentAsOfDays = bookAppointmentAsOfDays;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public void setMetrics(Metrics metrics) {
        this.metrics = metrics;
    }

    public List<LangURL> getCmsUrlBasePrivacyPolicy() {
        return cmsUrlBasePrivacyPolicy;
    }

    public void setCmsUrlBasePrivacyPolicy(List<LangURL> cmsUrlBasePrivacyPolicy) {
        this.cmsUrlBasePrivacyPolicy = cmsUrlBasePrivacyPolicy;
    }

    public List<Treatment> getTreatments() {
        return treatments;
    }

    public void setTreatments(List<Treatment> treatments) {
        this.treatments = treatments;
    }
}
