/*
 * An ORMLite row for one entry of the notification list, with an id generated on insert. One value
 * constructor sets tripCode, the other sets code and vinCar. Fields that a constructor does not
 * take keep their defaults: null for strings, 0 for code and false for read unless given. Column
 * names come from the FIELD_ constants, and two of them differ from their field names.
 */
package com.cydafen.myseat.database.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A notification shown in the app's notification list. notificationId tells its kind (43 dongle
 * alert, 47 cost monitor, ...), type its origin, code the alert code and vin the car it belongs
 * to.
 */
@DatabaseTable
public class NotificationEntity {
    private static final String FIELD_ID = "id";
    private static final String FIELD_NOTIFICATION_ID = "notificationId";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_DESCRIPTION = "description";
    private static final String FIELD_TIMESTAMP = "timestamp";
    private static final String FIELD_IS_READ = "isRead";
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_CODE = "code";
    private static final String FIELD_TRIP_CODE = "tripCode";
    private static final String FIELD_VIN = "vin";

    /**
     * Primitive int, so an entity not yet inserted has id 0 until ORMLite writes the generated
     * value.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int id;
    @DatabaseField(columnName = FIELD_NOTIFICATION_ID)
    private int notificationId;
    @DatabaseField(columnName = FIELD_TITLE)
    private String title;
    @DatabaseField(columnName = FIELD_DESCRIPTION)
    private String description;
    @DatabaseField(columnName = FIELD_TIMESTAMP)
    private long timestamp;
    /**
     * Stored in the isRead column, although the field is named read.
     */
    @DatabaseField(columnName = FIELD_IS_READ)
    private boolean read;
    @DatabaseField(columnName = FIELD_TYPE)
    private String type;
    /**
     * Stays 0 for entities built with the tripCode constructor.
     */
    @DatabaseField(columnName = FIELD_CODE)
    private int code;
    @DatabaseField(columnName = FIELD_TRIP_CODE)
    private String tripCode;
    /**
     * Stored in the vin column, although the field is named vinCar.
     */
    @DatabaseField(columnName = FIELD_VIN)
    private String vinCar;

    public NotificationEntity() {
        // Needed by ormlite
    }

    /**
     * Leaves code at 0 and vinCar null; the id is set by ORMLite on insert.
     */
    public NotificationEntity(int notificationId, String title, String description, long timestamp, boolean read, String type, String tripCode) {
        this.notificationId = notificationId;
        this.title = title;
        this.description = description;
        this.timestamp = timestamp;
        this.read = read;
        this.type = type;
        this.tripCode = tripCode;
    }

    /**
     * Leaves tripCode null; this class has no setter for it, so it stays null for entities built
     * here.
     */
    public NotificationEntity(int notificationId, String title, String description, long timestamp, boolean read, String type, int code, String vinCar) {
        this.notificationId = notificationId;
        this.title = title;
        this.description = description;
        this.timestamp = timestamp;
        this.read = read;
        this.type = type;
        this.code = code;
        this.vinCar = vinCar;
    }

    /**
     * There is no setter for id; ORMLite fills it on insert and when reading rows.
     */
    public int getId() {
        return id;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * tripCode can only be set through the first value constructor or by ORMLite when reading a
     * row.
     */
    public String getTripCode() {
        return tripCode;
    }

    public String getVinCar() {
        return vinCar;
    }

    public void setVinCar(String vinCar) {
        this.vinCar = vinCar;
    }
}
