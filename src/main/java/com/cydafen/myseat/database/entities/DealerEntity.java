/*
 * An ORMLite row for one dealer. Each field maps to a column named by a FIELD_ constant, and only
 * the generated id decides identity in equals and hashCode. Beyond plain accessors, it derives a
 * one-line address from address, zip code and city, and a platform Location from the stored
 * coordinates.
 */
package com.cydafen.myseat.database.entities;

import android.location.Location;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A dealer of the country, as the backend lists it. One dealer may be flagged as the user's
 * favourite (isFavorite).
 */
@DatabaseTable
public class DealerEntity implements Serializable {
    /**
     * Used as the provider name of every Location that getLocation builds.
     */
    private static final String TAG = DealerEntity.class.getSimpleName();
    /**
     * The FIELD_ constants give the column names used in the DatabaseField annotations below.
     */
    private static final String FIELD_ID = "id";
    private static final String FIELD_PARTNER_ID = "partnerId";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_ADDRESS = "address";
    private static final String FIELD_CITY = "city";
    private static final String FIELD_ZIP_CODE = "zipcode";
    private static final String FIELD_LATITUDE = "latitude";
    private static final String FIELD_LONGITUDE = "longitude";
    private static final String FIELD_PHONE = "phone";
    private static final String FIELD_EMAIL = "email";
    private static final String FIELD_TIMETABLE = "timetable";
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_COUNTRY = "country";
    private static final String FIELD_OFFER_SUBSCRIPTION = "offerSubscription";
    private static final String FIELD_IS_FAVORITE = "isFavorite";

    /**
     * ORMLite assigns the id on insert. It is a boxed Integer, so an entity not yet stored has
     * null, which equals and hashCode depend on.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;
    @DatabaseField(columnName = FIELD_PARTNER_ID)
    private String partnerId;
    @DatabaseField(columnName = FIELD_NAME)
    private String name;
    @DatabaseField(columnName = FIELD_ADDRESS)
    private String address;
    @DatabaseField(columnName = FIELD_CITY)
    private String city;
    @DatabaseField(columnName = FIELD_ZIP_CODE)
    private String zipCode;
    /**
     * Primitive doubles default to 0.0, so a dealer whose coordinates were never set sits at
     * latitude 0, longitude 0 in getLocation.
     */
    @DatabaseField(columnName = FIELD_LATITUDE)
    private double latitude;
    @DatabaseField(columnName = FIELD_LONGITUDE)
    private double longitude;
    @DatabaseField(columnName = FIELD_PHONE)
    private String phone;
    @DatabaseField(columnName = FIELD_EMAIL)
    private String email;
    @DatabaseField(columnName = FIELD_TIMETABLE)
    private String timetable;
    @DatabaseField(columnName = FIELD_TYPE)
    private String type;
    @DatabaseField(columnName = FIELD_COUNTRY)
    private String country;
    /**
     * Boxed Boolean, so this column can hold null, unlike isFavorite below.
     */
    @DatabaseField(columnName = FIELD_OFFER_SUBSCRIPTION)
    private Boolean offerSubscription;
    /**
     * Primitive, so it is false until set.
     */
    @DatabaseField(columnName = FIELD_IS_FAVORITE)
    private boolean isFavorite;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTimetable() {
        return timetable;
    }

    public void setTimetable(String timetable) {
        this.timetable = timetable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setOfferSubscription(Boolean offerSubscription) {
        this.offerSubscription = offerSubscription;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Only changes this object's flag; nothing here clears the flag on other dealers.
     */
    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Street, zip code and city joined with commas, leaving out the parts that are empty.
     */
    public String getFullAddress() {
        // Example: address " Main St 1 ", zipCode null and city "Lyon" give "Main St 1, Lyon". If
        // all three are null or blank, the result is an empty string.
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{address, zipCode, city}) {
            if (part != null && !part.trim().isEmpty()) {
                // The separator is written only before the second and later kept parts, so there
                // is never a leading or trailing comma.
                if (sb.length() > 0) sb.append(", ");
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }

    /**
     * The dealer's position as a Location, for distances to the user.
     */
    public Location getLocation() {
        // A new Location is built on each call, so changing it does not change the entity.
        Location location = new Location(TAG);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** Two entities are the same dealer when they are the same stored row. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DealerEntity)) return false;
        // Two unsaved entities with null ids are never equal, even with identical fields; an
        // entity still equals itself through the identity check above.
        return id != null && id.equals(((DealerEntity) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: every unsaved entity hashes to 0. Inserting sets the id and changes the
        // hash, so an entity added to a hash set before insert may not be found there afterwards.
        return id != null ? id.hashCode() : 0;
    }
}
