/*
 * Holds settings exchanged as JSON: country, favourite vehicle vin, id, language, a master
 * notification switch, per-key notification flags, an acceptance timestamp and per-key consent
 * flags. Four constructors each fill a different subset of fields and leave the rest null. The
 * choice of constructor therefore decides which keys appear when Gson serializes with its default
 * settings, which leave out null fields.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Settings {

    /**
     * These are string constants whose values equal their names; nothing in this class reads them.
     */
    public static final String OFFERS = "OFFERS";
    public static final String EXPENSES_REMINDER = "EXPENSES_REMINDER";
    public static final String REFUELING = "REFUELING";
    public static final String UPDATES = "UPDATES";
    public static final String PARKING_UTILITY = "PARKING_UTILITY";
    public static final String CAR_STATUS = "CAR_STATUS";

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("favoriteVehicleVin")
    private String favoriteVehicleVin;

    @SerializedName("id")
    private String id;

    /**
     * The language, notificationStatus and additionalConsent fields are protected, so subclasses
     * can read and set them directly.
     */
    @SerializedName("language")
    protected String language;

    /**
     * A primitive boolean, so it is always written out and reads false when the JSON key is
     * absent.
     */
    @SerializedName("notificationActive")
    private boolean notificationActive;

    @SerializedName("notificationStatus")
    protected Map<String, Boolean> notificationStatus;

    /**
     * A boxed Long, so it can be null, unlike the primitive boolean above.
     */
    @SerializedName("termsAndConditionsAcceptedTimestamp")
    private Long termsAndConditionsAcceptedTimestamp;

    @SerializedName("additionalConsent")
    protected Map<String, Boolean> additionalConsent;

    /**
     * Delegates with a null language; notificationStatus and additionalConsent also stay null.
     */
    public Settings(String countryCode, String favoriteVehicleVin, String id,
                    boolean notificationActive, Long termsAndConditionsAcceptedTimestamp) {
        this(countryCode, favoriteVehicleVin, id, null, notificationActive, termsAndConditionsAcceptedTimestamp);
    }

    public Settings(String countryCode, String favoriteVehicleVin, String id, String language,
                    boolean notificationActive, Long termsAndConditionsAcceptedTimestamp) {
        this.countryCode = countryCode;
        this.favoriteVehicleVin = favoriteVehicleVin;
        this.id = id;
        this.language = language;
        this.notificationActive = notificationActive;
        this.termsAndConditionsAcceptedTimestamp = termsAndConditionsAcceptedTimestamp;
    }

    /**
     * Sets the per-key notification map; language and additionalConsent stay null.
     */
    public Settings(String countryCode,
                    String favoriteVehicleVin,
                    String id,
                    boolean notificationActive,
                    Map<String, Boolean> notificationStatus,
                    Long termsAndConditionsAcceptedTimestamp) {
        this.countryCode = countryCode;
        this.favoriteVehicleVin = favoriteVehicleVin;
        this.id = id;
        this.notificationActive = notificationActive;
        this.notificationStatus = notificationStatus;
        this.termsAndConditionsAcceptedTimestamp = termsAndConditionsAcceptedTimestamp;
    }

    /**
     * Sets the consent map but leaves language, notificationStatus and the timestamp null. It
     * differs from the first constructor only in its last parameter type, Map instead of Long, so
     * passing a null literal there is ambiguous and needs a cast.
     */
    public Settings(String countryCode,
                    String favoriteVehicleVin,
                    String id,
                    boolean notificationActive,
                    Map<String, Boolean> additionalConsent) {
        this.countryCode = countryCode;
        this.favoriteVehicleVin = favoriteVehicleVin;
        this.id = id;
        this.notificationActive = notificationActive;
        this.additionalConsent = additionalConsent;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getFavoriteVehicleVin() {
        return favoriteVehicleVin;
    }

    public void setFavoriteVehicleVin(String favoriteVehicleVin) {
        this.favoriteVehicleVin = favoriteVehicleVin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isNotificationActive() {
        return notificationActive;
    }

    public void setNotificationActive(boolean notificationActive) {
        this.notificationActive = notificationActive;
    }

    public Map<String, Boolean> getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(Map<String, Boolean> notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public Long getTermsAndConditionsAcceptedTimestamp() {
        return termsAndConditionsAcceptedTimestamp;
    }

    public void setTermsAndConditionsAcceptedTimestamp(Long termsAndConditionsAcceptedTimestamp) {
        this.termsAndConditionsAcceptedTimestamp = termsAndConditionsAcceptedTimestamp;
    }

    /**
     * Returns the map bound to the "additionalConsent" JSON key, which holds one Boolean per
     * string key.
     */
    public Map<String, Boolean> getAdditionalConsentList() {
        return this.additionalConsent;
    }

    public void setAdditionalConsentList(Map<String, Boolean> additionalConsent) {
        this.additionalConsent = additionalConsent;
    }
}
