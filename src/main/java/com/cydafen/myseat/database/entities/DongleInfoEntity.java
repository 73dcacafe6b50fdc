/*
 * Holds one row of dongle-related data for ORMLite: a generated integer key, eight text columns
 * and three nullable boolean flags. Each value is read and written through a plain getter and
 * setter with no checks or conversion. Column names are kept in string constants so the
 * annotations and queries share one spelling. Unlike the other entities in this package it does
 * not implement Parcelable, so it cannot be written to or rebuilt from a Parcel the way they are.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * With no tableName given, ORMLite derives the table name from the class name, so renaming the
 * class changes which table is read and written.
 */
@DatabaseTable
public class DongleInfoEntity {
    /**
     * Private constants are referenced only by the annotations below, while the three public ones
     * let other classes name those columns when they build queries.
     */
    private static final String FIELD_ID = "id";
    public static final String FIELD_DONGLE_SERIAL_NUMBER = "dongleSerialNumber";
    private static final String FIELD_DONGLE_HW_REVISION = "dongleHWRevision";
    private static final String FIELD_LIBRARY_STATUS = "libraryStatus";
    private static final String FIELD_LIBRARY_VERSION = "libraryVersion";
    private static final String FIELD_CYMOTIVE_VERSION = "cymotiveVersion";
    private static final String FIELD_SOFTWARE_VERSION = "softwareVersion";
    private static final String FIELD_DATABASE_VERSION = "databaseVersion";
    private static final String FIELD_NEED_UPDATE = "needToUpdate";
    private static final String FIELD_AUTHORIZE_UPDATE = "authorizeToUpdate";
    public static final String FIELD_SHOW_NOTIFICATION = "showedNotification";
    public static final String FIELD_BLUETOOTH_ADDRESS = "bluetoothAddress";


    /**
     * The key is an Integer so it stays null until ORMLite inserts the row and writes the
     * generated value back into this object.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;

    /**
     * Current saved dongle serial number.
     */
    @DatabaseField(columnName = FIELD_DONGLE_SERIAL_NUMBER, dataType = DataType.STRING)
    private String dongleSerialNumber;

    /**
     * Current saved dongle Hardware revision.
     */
    @DatabaseField(columnName = FIELD_DONGLE_HW_REVISION, dataType = DataType.STRING)
    private String dongleHwRevision;

    /**
     * Current saved dongle Library Status.
     */
    @DatabaseField(columnName = FIELD_LIBRARY_STATUS, dataType = DataType.STRING)
    private String libraryStatus;

    /**
     * Current saved Library Version.
     */
    @DatabaseField(columnName = FIELD_LIBRARY_VERSION, dataType = DataType.STRING)
    private String libraryVersion;

    /**
     * Current saved dongle Firmware Status.
     */
    @DatabaseField(columnName = FIELD_CYMOTIVE_VERSION, dataType = DataType.STRING)
    private String cymotiveVersion;

    /**
     * Current saved dongle Software Version.
     */
    @DatabaseField(columnName = FIELD_SOFTWARE_VERSION, dataType = DataType.STRING)
    private String softwareVersion;

    /**
     * Current local database version.
     */
    @DatabaseField(columnName = FIELD_DATABASE_VERSION, dataType = DataType.STRING)
    private String databaseVersion;

    /**
     * Flag for a "need to update".
     */
    @DatabaseField(columnName = FIELD_NEED_UPDATE, dataType = DataType.BOOLEAN_OBJ)
    private Boolean needToUpdate;

    /**
     * Like needToUpdate, this is a nullable Boolean, so a row can hold true, false or no value at
     * all; code that unboxes the getter result into a boolean must check for null first.
     */
    @DatabaseField(columnName = FIELD_AUTHORIZE_UPDATE, dataType = DataType.BOOLEAN_OBJ)
    private Boolean authorizeToUpdate;

    /**
     * A null flag is stored as a null column value and read back as null, not as false, so it can
     * be told apart from an explicit false.
     */
    @DatabaseField(columnName = FIELD_SHOW_NOTIFICATION, dataType = DataType.BOOLEAN_OBJ)
    private Boolean showedNotification;

    /**
     * Kept as plain text; nothing in this class checks or normalises its format before it is
     * stored.
     */
    @DatabaseField(columnName = FIELD_BLUETOOTH_ADDRESS, dataType = DataType.STRING)
    private String bluetoothAddress;

    //getters and setters


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDongleSerialNumber() {
        return dongleSerialNumber;
    }

    public void setDongleSerialNumber(String dongleSerialNumber) {
        this.dongleSerialNumber = dongleSerialNumber;
    }

    public String getDongleHwRevision() {
        return dongleHwRevision;
    }

    public void setDongleHwRevision(String dongleHwRevision) {
        this.dongleHwRevision = dongleHwRevision;
    }

    public String getLibraryStatus() {
        return libraryStatus;
    }

    public void setLibraryStatus(String libraryStatus) {
        this.libraryStatus = libraryStatus;
    }

    public String getLibraryVersion() {
        return libraryVersion;
    }

    public void setLibraryVersion(String libraryVersion) {
        this.libraryVersion = libraryVersion;
    }

    /**
     * Backed by the field whose column constant sits just above FIELD_SOFTWARE_VERSION, and no
     * column is named after firmware status, so a query on this value must use that constant
     * rather than a name built from the accessor.
     */
    public String getFirmwareStatus() {
        return cymotiveVersion;
    }

    public void setFirmwareStatus(String cymotiveVersion) {
        this.cymotiveVersion = cymotiveVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setDatabaseVersion(String databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    public String getDatabaseVersion() {
        return databaseVersion;
    }

    /**
     * The boxed setter accepts null, which clears the stored flag rather than setting it to false.
     */
    public void setNeedToUpdate(Boolean needToUpdate) {
        this.needToUpdate = needToUpdate;
    }

    /**
     * Returns null when the flag was never set or was read from a null column.
     */
    public Boolean getNeedToUpdate() {
        return needToUpdate;
    }

    public void setAuthorizeToUpdate(Boolean authorizeToUpdate) {
        this.authorizeToUpdate = authorizeToUpdate;
    }

    public Boolean getAuthorizeToUpdate() {
        return authorizeToUpdate;
    }

    public void setShowedNotification(Boolean showedNotification) {
        this.showedNotification = showedNotification;
    }

    public Boolean getShowedNotification() {
        return showedNotification;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }
}
