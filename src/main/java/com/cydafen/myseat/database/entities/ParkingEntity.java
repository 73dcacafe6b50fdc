/*
 * Stores one parking record as an ORMLite table row and lets the same object cross Android
 * component boundaries as a Parcelable. ORMLite fills instances through the no-argument
 * constructor and the annotated fields, while the Parcel constructor and writeToParcel rebuild
 * them field by field in one shared order. The id column is generated by the database, so it stays
 * null until the entity is created through a DAO, and the parcel form keeps that null too.
 * Latitude, longitude, timer and alarmTime are primitives, so an unset value reads back as 0
 * rather than null.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

/**
 * Entity that represents the Parking Instance table.
 */
@DatabaseTable
public class ParkingEntity implements Parcelable {

    /**
     * Column names used by the annotations below; renaming one changes the schema, and existing
     * tables keep the old name.
     */
    private static final String FIELD_ID = "id";
    private static final String FIELD_ADDRESS = "address";
    private static final String FIELD_TIMER = "timer";
    private static final String FIELD_IMAGE = "image";
    private static final String FIELD_NOTES = "notes";
    private static final String FIELD_LATITUDE = "latitude";
    private static final String FIELD_LONGITUDE = "longitude";
    private static final String FIELD_ALARM_TIME = "alarmTime";
    private static final String FIELD_PHOTOS_LIST = "photosList";

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private Integer id;

    @DatabaseField(columnName = FIELD_ADDRESS, dataType = DataType.STRING)
    private String address;

    @DatabaseField(columnName = FIELD_TIMER, dataType = DataType.LONG)
    private long timer;

    @DatabaseField(columnName = FIELD_IMAGE, dataType = DataType.STRING)
    private String image;

    @DatabaseField(columnName = FIELD_NOTES, dataType = DataType.STRING)
    private String notes;

    @DatabaseField(columnName = FIELD_LATITUDE, dataType = DataType.DOUBLE)
    private double latitude;

    @DatabaseField(columnName = FIELD_LONGITUDE, dataType = DataType.DOUBLE)
    private double longitude;

    @DatabaseField(columnName = FIELD_ALARM_TIME, dataType = DataType.LONG)
    private long alarmTime;

    /**
     * DataType.SERIALIZABLE stores the whole list as one serialized byte blob in a single column,
     * so its entries cannot be queried one by one; the field type has to be Serializable, which
     * ArrayList is.
     */
    @DatabaseField(columnName = FIELD_PHOTOS_LIST, dataType = DataType.SERIALIZABLE)
    private ArrayList<String> photosList;

    /**
     * ORMLite needs this no-argument constructor to create instances when it reads rows.
     */
    public ParkingEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, including the id and photosList.
     */
    protected ParkingEntity(Parcel in) {
        this.address = in.readString();
        this.timer = in.readLong();
        this.image = in.readString();
        this.notes = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.alarmTime = in.readLong();
        // readValue gives back null when a null id was written, so an unsaved entity still has a
        // null id after the round trip.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        // createStringArrayList returns null when a null list was written, otherwise a new
        // ArrayList with the same strings.
        this.photosList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeLong(this.timer);
        dest.writeString(this.image);
        dest.writeString(this.notes);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.alarmTime);
        // writeValue tags the value with its type and can write null, which writeInt cannot; it
        // must stay at this position to match the readValue call in the constructor.
        dest.writeValue(this.id);
        dest.writeStringList(this.photosList);
    }

    /**
     * Android uses this CREATOR to rebuild entities and arrays of them from a Parcel; it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ParkingEntity> CREATOR = new Creator<ParkingEntity>() {
        @Override
        public ParkingEntity createFromParcel(Parcel source) {
            return new ParkingEntity(source);
        }

        @Override
        public ParkingEntity[] newArray(int size) {
            return new ParkingEntity[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTimer() {
        return timer;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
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

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public ArrayList<String> getPhotosList() {
        return photosList;
    }

    public void setPhotosList(ArrayList<String> photosList) {
        this.photosList = photosList;
    }
}
