/*
 * Stores a user's profile as one ORMLite row: names, dealer id, username, avatar, treatment, an
 * acceptance flag and the last known coordinates. Email, phone and address live in their own
 * tables and are referenced by foreign columns that ORMLite resolves on read. The last position is
 * kept as two doubles, and getLocation and setLocation convert between them and an
 * android.location.Location, with 0 in either coordinate treated as no position.
 */
package com.cydafen.myseat.database.entities;

import android.location.Location;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UserEntity {

    private static final String FIELD_ID = "id";
    private static final String FIELD_NAME1 = "name1";
    private static final String FIELD_SURNAME1 = "surname1";
    private static final String FIELD_SURNAME2 = "surname2";
    /**
     * Public, unlike the other column names here, so code outside this class can match users by
     * dealer id.
     */
    public static final String FIELD_DEALER_ID = "dealer_id";
    private static final String FIELD_USERNAME = "username";
    private static final String FIELD_EMAIL = "email";
    private static final String FIELD_PHONE = "phone";
    private static final String FIELD_ADDRESS = "address";
    private static final String FIELD_AVATAR = "avatar";
    private static final String FIELD_DEFAULT_AVATAR = "default_avatar";
    private static final String FIELD_LAST_LATITUDE = "last_latitude";
    private static final String FIELD_LAST_LONGITUDE = "last_longitude";
    private static final String FIELD_TREATMENT = "treatment";
    private static final String FIELD_LOPD_ACCEPTED = "lopd_accepted";

    @DatabaseField(columnName = FIELD_ID, generatedId = true) private Integer id;
    @DatabaseField(columnName = FIELD_NAME1, dataType = DataType.STRING) private String name1;
    @DatabaseField(columnName = FIELD_SURNAME1, dataType = DataType.STRING) private String surname1;
    @DatabaseField(columnName = FIELD_SURNAME2, dataType = DataType.STRING) private String surname2;
    @DatabaseField(columnName = FIELD_DEALER_ID, dataType = DataType.STRING) private String dealerId;
    @DatabaseField(columnName = FIELD_USERNAME, dataType = DataType.STRING) private String username;
    /**
     * The field names are plural or differ from the accessors (getEmail, getPhone, getAddress),
     * but each one holds a single referenced row.
     */
    @DatabaseField(columnName = FIELD_EMAIL, foreign = true, foreignAutoRefresh = true) private UserEmailEntity emailAddress;
    @DatabaseField(columnName = FIELD_PHONE, foreign = true, foreignAutoRefresh = true) private UserPhoneEntity phones;
    @DatabaseField(columnName = FIELD_ADDRESS, foreign = true, foreignAutoRefresh = true) private UserAddressEntity addresses;
    @DatabaseField(columnName = FIELD_AVATAR, dataType = DataType.STRING) private String avatar;
    /**
     * Primitive boolean, so it is false for a new user and can never be null, even though its
     * accessors use Boolean.
     */
    @DatabaseField(columnName = FIELD_DEFAULT_AVATAR, dataType = DataType.BOOLEAN) private boolean isDefaultAvatar;
    @DatabaseField(columnName = FIELD_TREATMENT, dataType = DataType.STRING) private String treatment;
    @DatabaseField(columnName = FIELD_LAST_LATITUDE, dataType = DataType.DOUBLE) private double lastLatitude;
    @DatabaseField(columnName = FIELD_LAST_LONGITUDE, dataType = DataType.DOUBLE) private double lastLongitude;
    @DatabaseField(columnName = FIELD_LOPD_ACCEPTED, dataType = DataType.BOOLEAN) private boolean lopdAccepted;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getSurname1() {
        return surname1;
    }

    public void setSurname1(String surname1) {
        this.surname1 = surname1;
    }

    public String getSurname2() {
        return surname2;
    }

    public void setSurname2(String surname2) {
        this.surname2 = surname2;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public UserEmailEntity getEmail() {
        return emailAddress;
    }

    public void setEmail(UserEmailEntity emailAddress) {
        this.emailAddress = emailAddress;
    }

    public UserPhoneEntity getPhone() {
        return phones;
    }

    public void setPhone(UserPhoneEntity phones) {
        this.phones = phones;
    }

    public UserAddressEntity getAddress() {
        return addresses;
    }

    public void setAddress(UserAddressEntity addresses) {
        this.addresses = addresses;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean hasDefaultAvatar() {
        return isDefaultAvatar;
    }

    /**
     * Unboxes the argument into the primitive field, so passing null throws NullPointerException.
     */
    public void setDefaultAvatar(Boolean hasDefaultAvatar) {
        this.isDefaultAvatar = hasDefaultAvatar;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public double getLastLatitude() {
        return lastLatitude;
    }

    public double getLastLongitude() {
        return lastLongitude;
    }

    /**
     * Builds a Location only when both coordinates are non-zero; 0 in either one is treated as no
     * position, so (40.4, 0.0) returns null.
     */
    public Location getLocation() {
        if (lastLatitude != 0D && lastLongitude != 0D) {
            Location location = new Location("");
            location.setLatitude(lastLatitude);
            location.setLongitude(lastLongitude);
            return location;
        } else {
            return null;
        }
    }

    /**
     * A null argument is ignored and leaves the stored coordinates unchanged, so this setter
     * cannot clear the position; the raw setters below can, by writing 0.
     */
    public void setLocation(Location location) {
        if (location != null) {
            this.lastLatitude = location.getLatitude();
            this.lastLongitude = location.getLongitude();
        }
    }

    /**
     * The two coordinates are set independently; setting just one of them to 0 is enough to make
     * getLocation return null.
     */
    public void setLastLatitude(double lastLatitude) {
        this.lastLatitude = lastLatitude;
    }

    public void setLastLongitude(double lastLongitude) {
        this.lastLongitude = lastLongitude;
    }

    public boolean isLopdAccepted() {
        return lopdAccepted;
    }

    public void setLopdAccepted(boolean lopdAccepted) {
        this.lopdAccepted = lopdAccepted;
    }
}
