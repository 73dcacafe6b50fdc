/*
 * Maps a postal address to an ORMLite row: street name and type, house number, extra info, city,
 * region, zip code, country code, a separate addressId and a foreign link to the user. Setters
 * fill every part, but only street name, street type and house number have getters.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The postal address of the user profile. It travels with the profile, but UserProfileManager
 * stores no row of its own for it.
 */
@DatabaseTable
public class UserAddressEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_ADDRESS_ID = "address_id";
    private static final String FIELD_STREET_NAME = "street_name";
    private static final String FIELD_STREET_TYPE = "street_type";
    private static final String FIELD_HOUSE_NUMBER = "house_number";
    private static final String FIELD_ADDITIONAL_INFO = "additional_info";
    private static final String FIELD_CITY = "city";
    private static final String FIELD_COUNTRY_CODE = "country_code";
    private static final String FIELD_REGION = "region";
    private static final String FIELD_ZIP_CODE = "zip_code";
    private static final String FIELD_USER = "user";

    /**
     * Local key generated on insert; addressId is a plain text column and not a key.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;
    @DatabaseField(columnName = FIELD_ADDRESS_ID)
    private String addressId;
    @DatabaseField(columnName = FIELD_STREET_NAME)
    private String streetName;
    @DatabaseField(columnName = FIELD_STREET_TYPE)
    private String streetType;
    /**
     * Kept as text so values such as 12B or 4-6 are stored exactly as given.
     */
    @DatabaseField(columnName = FIELD_HOUSE_NUMBER)
    private String houseNumber;
    @DatabaseField(columnName = FIELD_ADDITIONAL_INFO)
    private String additionalInfo;
    @DatabaseField(columnName = FIELD_CITY)
    private String city;
    @DatabaseField(columnName = FIELD_COUNTRY_CODE)
    private String countryCode;
    @DatabaseField(columnName = FIELD_REGION)
    private String region;
    /**
     * Text keeps leading zeros, so 08001 stays 08001 instead of becoming 8001.
     */
    @DatabaseField(columnName = FIELD_ZIP_CODE)
    private String zipCode;
    /**
     * The foreign column stores only the user's id, and foreignAutoRefresh is not set, so a
     * queried address gets a UserEntity with just its id filled in.
     */
    @DatabaseField(columnName = FIELD_USER, foreign = true)
    private UserEntity user;

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setStreetType(String streetType) {
        this.streetType = streetType;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getStreetType() {
        return streetType;
    }

    public String getHouseNumber() {
        return houseNumber;
    }
}
