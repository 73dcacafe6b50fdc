/*
 * Holds one country's settings row, keyed by the country code: contact phone numbers, capital city
 * and coordinates, web and CMS addresses, social account IDs, manual paths and appointment lead
 * days. ORMLite maps each annotated field to a column and fills the additional-consent, language
 * and treatment collections eagerly from their child tables whenever a row is loaded. The metrics
 * object is stored as a foreign reference. The scalar fields and metrics also travel between
 * Android components in a Parcel, where the Parcel constructor must read in exactly the order
 * writeToParcel writes. The three collections are not part of that parcel.
 */
package com.cydafen.myseat.database.entities;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.cydafen.myseat.database.entities.manual.TreatmentEntity;

import java.util.Collection;

/**
 * Class that represents a Country
 *
 * Entity to show general info from a country
 */
@DatabaseTable
public class CountryEntity implements Parcelable {

    /**
     * Child rows that ORMLite loads together with the country because eager is set. The field
     * stays null on instances created with new or rebuilt from a Parcel until the setter is
     * called. FIELD_ADDITIONAL_CONSENT can be used here before its declaration because it is a
     * compile-time constant.
     */
    @ForeignCollectionField(eager = true, columnName = FIELD_ADDITIONAL_CONSENT)
    private Collection<AdditionalConsentEntity> additionalConsents;

    public Collection<AdditionalConsentEntity> getAdditionalConsents() {
        return additionalConsents;
    }

    public void setAdditionalConsents(Collection<AdditionalConsentEntity> additionalConsents) {
        this.additionalConsents = additionalConsents;
    }

    /**
     * Column names used by the annotations below. Changing a value changes the column name ORMLite
     * reads and writes for that field, so keep these in step with the table.
     */
    private static final String FIELD_ADDITIONAL_CONSENT = "additionalConsent";
    private static final String FIELD_ASSISTANCE_LOCAL_PHONE = "assistanceLocalPhone";
    private static final String FIELD_CAPITAL_CITY = "capitalCity";
    private static final String FIELD_CAPITAL_LATITUDE = "latitude";
    private static final String FIELD_CAPITAL_LONGITUDE = "longitude";
    private static final String FIELD_CMS_BASE_URL = "cmsBaseUrl";
    private static final String FIELD_INFO_LOCAL_PHONE = "infoLocalPhone";
    private static final String FIELD_INFO_INTERNATIONAL_PHONE = "infoInternationalPhone";
    private static final String FIELD_ASSISTANCE_INTERNATIONAL_PHONE =
            "assistanceInternationalPhone";
    private static final String FIELD_EMERGENCY_INTERNATIONAL_PHONE = "emergencyInternationalPhone";
    private static final String FIELD_EMERGENCY_LOCAL_PHONE = "emergencyLocalPhone";
    private static final String FIELD_COUNTRY_NAME = "countryName";
    private static final String FIELD_SEAT_DEALER_APP_ID = "seatDealerAppId";
    private static final String FIELD_COUNTRY_CODE = "countryCode";
    private static final String FIELD_LANGUAGES_LIST = "languages";
    private static final String FIELD_SOCIAL_FACEBOOK_ID = "socialFacebookId";
    private static final String FIELD_SOCIAL_TWITTER_ID = "socialTwitterId";
    private static final String FIELD_SOCIAL_YOUTUBE_ID = "socialYoutubeId";
    private static final String FIELD_PATH_MANUAL = "pathManual";
    private static final String FIELD_MANUAL_INTERACTIVE_BASE_URL = "manualInteractiveBaseUrl";
    private static final String FIELD_OFFICIAL_WEBSITE = "officialSeatWebsite";
    private static final String FIELD_APP_WEBSITE = "appWebsite";
    private static final String FIELD_OFFICIAL_EMAIL = "officialSeatEmail";
    private static final String FIELD_TREATMENTS = "treatments";
    private static final String FIELD_METRICS = "metrics";
    @DatabaseField(columnName = FIELD_COUNTRY_NAME)
    private String name;

    @DatabaseField(columnName = FIELD_CAPITAL_CITY)
    private String capitalCity;
    @DatabaseField(columnName = FIELD_CAPITAL_LATITUDE)
    private double capitalLatitude;
    @DatabaseField(columnName = FIELD_CAPITAL_LONGITUDE)
    private double capitalLongitude;
    @DatabaseField(columnName = FIELD_CMS_BASE_URL)
    private String cmsBaseUrl;
    @DatabaseField(columnName = FIELD_MANUAL_INTERACTIVE_BASE_URL)
    private String manualInteractiveBaseUrl;
    @DatabaseField(columnName = FIELD_INFO_LOCAL_PHONE)
    private String infoLocalPhone;
    @DatabaseField(columnName = FIELD_ASSISTANCE_LOCAL_PHONE)
    private String assistanceLocalPhone;
    @DatabaseField(columnName = FIELD_INFO_INTERNATIONAL_PHONE)
    private String infoInternationalPhone;
    @DatabaseField(columnName = FIELD_ASSISTANCE_INTERNATIONAL_PHONE)
    private String assistanceInternationalPhone;
    @DatabaseField(columnName = FIELD_EMERGENCY_INTERNATIONAL_PHONE)
    private String emergencyInternationalPhone;
    @DatabaseField(columnName = FIELD_EMERGENCY_LOCAL_PHONE)
    private String emergencyLocalPhone;
    @DatabaseField(columnName = FIELD_SEAT_DEALER_APP_ID)
    private String dealerAppId;
    @DatabaseField(columnName = FIELD_SOCIAL_FACEBOOK_ID)
    private String socialFacebookId;
    @DatabaseField(columnName = FIELD_SOCIAL_TWITTER_ID)
    private String socialTwitterId;
    @DatabaseField(columnName = FIELD_SOCIAL_YOUTUBE_ID)
    private String socialYoutubeId;
    @DatabaseField(columnName = FIELD_OFFICIAL_WEBSITE)
    private String officialSeatWebsite;
    @DatabaseField(columnName = FIELD_APP_WEBSITE)
    private String appWebsite;
    @DatabaseField(columnName = FIELD_OFFICIAL_EMAIL)
    private String officialSeatEmail;
    /**
     * Primary key of the table, so two entities with the same code refer to the same row. It is
     * also the first value in the Parcel layout.
     */
    @DatabaseField(columnName = FIELD_COUNTRY_CODE, dataType = DataType.STRING, id = true)
    private String countryCode;
    /**
     * Loaded eagerly from the language child rows when the country is queried. Like the other
     * collections, it is not written to the Parcel.
     */
    @ForeignCollectionField(eager = true, columnName = FIELD_LANGUAGES_LIST)
    private Collection<LanguageEntity> languages;
    @DatabaseField(columnName = FIELD_PATH_MANUAL)
    private String pathManual;
    /**
     * Treatment rows loaded eagerly with the country. An instance rebuilt from a Parcel has this
     * as null.
     */
    @ForeignCollectionField(eager = true, columnName = FIELD_TREATMENTS)
    private Collection<TreatmentEntity> treatments;

    /**
     * This column and the next one use literal names instead of FIELD_ constants, so renaming them
     * means editing the annotation itself.
     */
    @DatabaseField(columnName = "carCompatibilityUrl")
    private String carCompatibilityUrl;

    /**
     * Primitive int, so a country without a value reads as 0 rather than null. The Parcel carries
     * it with writeInt and readInt.
     */
    @DatabaseField(columnName = "bookAppointmentAsOfDays")
    private int bookAppointmentAsOfDays;

    /**
     * Stored as a reference to a MetricsEntity row. With foreignAutoCreate, creating the country
     * through a DAO also inserts the metrics object when its id field is not yet set.
     */
    @DatabaseField(columnName = FIELD_METRICS, foreign = true, foreignAutoCreate = true)
    private MetricsEntity metrics;

    /**
     * No-argument constructor that ORMLite needs to instantiate rows before it sets their fields
     * by reflection.
     */
    public CountryEntity() {
    }

    /**
     * Rebuilds an instance from a Parcel in the exact order writeToParcel uses: code, name, city,
     * latitude, longitude, the strings, the day count, then metrics. Reordering either side alone
     * shifts every later value into the wrong field. The collections are left null.
     */
    protected CountryEntity(Parcel in) {
        countryCode = in.readString();
        name = in.readString();
        capitalCity = in.readString();
        capitalLatitude = in.readDouble();
        capitalLongitude = in.readDouble();
        cmsBaseUrl = in.readString();
        manualInteractiveBaseUrl = in.readString();
        infoLocalPhone = in.readString();
        assistanceLocalPhone = in.readString();
        infoInternationalPhone = in.readString();
        assistanceInternationalPhone = in.readString();
        emergencyInternationalPhone = in.readString();
        emergencyLocalPhone = in.readString();
        dealerAppId = in.readString();
        socialFacebookId = in.readString();
        socialTwitterId = in.readString();
        socialYoutubeId = in.readString();
        officialSeatWebsite = in.readString();
        appWebsite = in.readString();
        officialSeatEmail = in.readString();
        pathManual = in.readString();
        carCompatibilityUrl = in.readString();
        bookAppointmentAsOfDays = in.readInt();
        // MetricsEntity's class loader lets the Parcel find the concrete class. A null metrics
        // written by writeParcelable comes back as null.
        metrics = in.readParcelable(MetricsEntity.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getCapitalCity() {
        return capitalCity;
    }

    public void setCapitalCity(final String capitalCity) {
        this.capitalCity = capitalCity;
    }

    public double getCapitalLatitude() {
        return capitalLatitude;
    }

    public void setCapitalLatitude(final double capitalLatitude) {
        this.capitalLatitude = capitalLatitude;
    }

    public double getCapitalLongitude() {
        return capitalLongitude;
    }

    public void setCapitalLongitude(final double capitalLongitude) {
        this.capitalLongitude = capitalLongitude;
    }

    public String getCmsBaseUrl() {
        return cmsBaseUrl;
    }

    public void setCmsBaseUrl(final String cmsBaseUrl) {
        this.cmsBaseUrl = cmsBaseUrl;
    }

    public String getManualInteractiveBaseUrl() {
        return manualInteractiveBaseUrl;
    }

    public void setManualInteractiveBaseUrl(final String manualInteractiveBaseUrl) {
        this.manualInteractiveBaseUrl = manualInteractiveBaseUrl;
    }

    public String getInfoLocalPhone() {
        return infoLocalPhone;
    }

    public void setInfoLocalPhone(final String infoLocalPhone) {
        this.infoLocalPhone = infoLocalPhone;
    }

    public String getAssistanceLocalPhone() {
        return assistanceLocalPhone;
    }

    public void setAssistanceLocalPhone(final String assistanceLocalPhone) {
        this.assistanceLocalPhone = assistanceLocalPhone;
    }

    public String getInfoInternationalPhone() {
        return infoInternationalPhone;
    }

    public void setInfoInternationalPhone(final String infoInternationalPhone) {
        this.infoInternationalPhone = infoInternationalPhone;
    }

    public String getAssistanceInternationalPhone() {
        return assistanceInternationalPhone;
    }

    public void setAssistanceInternationalPhone(final String assistanceInternationalPhone) {
        this.assistanceInternationalPhone = assistanceInternationalPhone;
    }

    public String getEmergencyInternationalPhone() {
        return emergencyInternationalPhone;
    }

    public void setEmergencyInternationalPhone(final String emergencyInternationalPhone) {
        this.emergencyInternationalPhone = emergencyInternationalPhone;
    }

    public String getEmergencyLocalPhone() {
        return emergencyLocalPhone;
    }

    public void setEmergencyLocalPhone(String emergencyLocalPhone) {
        this.emergencyLocalPhone = emergencyLocalPhone;
    }

    public String getDealerAppId() {
        return dealerAppId;
    }

    public void setDealerAppId(final String dealerAppId) {
        this.dealerAppId = dealerAppId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public Collection<LanguageEntity> getLanguages() {
        return languages;
    }

    public void setLanguages(final Collection<LanguageEntity> languages) {
        this.languages = languages;
    }

    public String getSocialFacebookId() {
        return socialFacebookId;
    }

    public void setSocialFacebookId(final String socialFacebookId) {
        this.socialFacebookId = socialFacebookId;
    }

    public String getSocialTwitterId() {
        return socialTwitterId;
    }

    public void setSocialTwitterId(final String socialTwitterId) {
        this.socialTwitterId = socialTwitterId;
    }

    public String getSocialYoutubeId() {
        return socialYoutubeId;
    }

    public void setSocialYoutubeId(final String socialYoutubeId) {
        this.socialYoutubeId = socialYoutubeId;
    }

    public String getPathManual() {
        return pathManual;
    }

    public void setPathManual(final String pathManual) {
        this.pathManual = pathManual;
    }

    public String getCarCompatibilityUrl() {
        return carCompatibilityUrl;
    }

    public void setCarCompatibilityUrl(final String carCompatibilityUrl) {
        this.carCompatibilityUrl = carCompatibilityUrl;
    }

    public int getBookAppointmentAsOfDays() {
        return bookAppointmentAsOfDays;
    }

    public void setBookAppointmentAsOfDays(final int bookAppointmentAsOfDays) {
        this.bookAppointmentAsOfDays = bookAppointmentAsOfDays;
    }

    public MetricsEntity getMetrics() {
        return metrics;
    }

    public void setMetrics(final MetricsEntity metrics) {
        this.metrics = metrics;
    }

    /**
     * Builds an android.location.Location from the stored capital coordinates. It returns null
     * when either coordinate is exactly 0, which is how unset coordinates read after a load or a
     * default construction.
     */
    public Location getLocation() {
        // For example, latitude 41.38 with longitude 2.17 yields a Location. Latitude 0.0 with any
        // longitude, or longitude 0.0 with any latitude, returns null, so real places on the
        // equator or the prime meridian also produce null.
        if (capitalLatitude != 0 && capitalLongitude != 0) {
            final Location location = new Location("");

            location.setLatitude(capitalLatitude);
            location.setLongitude(capitalLongitude);

            return location;
        } else {
            return null;
        }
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

    public Collection<TreatmentEntity> getTreatments() {
        return treatments;
    }

    public void setTreatments(Collection<TreatmentEntity> treatments) {
        this.treatments = treatments;
    }

    /**
     * Android finds this factory through the public static field named CREATOR when unparcelling.
     * newArray only allocates the typed array.
     */
    public static final Creator<CountryEntity> CREATOR = new Creator<CountryEntity>() {
        @Override
        public CountryEntity createFromParcel(Parcel in) {
            return new CountryEntity(in);
        }

        @Override
        public CountryEntity[] newArray(int size) {
            return new CountryEntity[size];
        }
    };

    /**
     * Returns 0 because the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. A field added to one
     * method must be added at the same position in the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        dest.writeString(name);
        dest.writeString(capitalCity);
        dest.writeDouble(capitalLatitude);
        dest.writeDouble(capitalLongitude);
        dest.writeString(cmsBaseUrl);
        dest.writeString(manualInteractiveBaseUrl);
        dest.writeString(infoLocalPhone);
        dest.writeString(assistanceLocalPhone);
        dest.writeString(infoInternationalPhone);
        dest.writeString(assistanceInternationalPhone);
        dest.writeString(emergencyInternationalPhone);
        dest.writeString(emergencyLocalPhone);
        dest.writeString(dealerAppId);
        dest.writeString(socialFacebookId);
        dest.writeString(socialTwitterId);
        dest.writeString(socialYoutubeId);
        dest.writeString(officialSeatWebsite);
        dest.writeString(appWebsite);
        dest.writeString(officialSeatEmail);
        dest.writeString(pathManual);
        dest.writeString(carCompatibilityUrl);
        dest.writeInt(bookAppointmentAsOfDays);
        // Written last, using the caller's flags. It must stay after bookAppointmentAsOfDays to
        // match readParcelable in the constructor.
        dest.writeParcelable(metrics, flags);
    }
}
