/*
 * Holds an in-car app's author, image string, description, name and package name as an ORMLite row
 * keyed by the package name. Callers build it through the five-argument constructor and ORMLite
 * through the no-argument one; there are no setters, so fields change only by constructing a new
 * object. Parcelling writes the five strings in declaration order and the Parcel constructor reads
 * them back in that same order.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * This class is used to store the information for InCar apps
 */

@DatabaseTable
public class SeatAppEntity implements Parcelable {

    private static final String FIELD_AUTHOR = "author";
    private static final String FIELD_BASE_64_IMAGE = "base64image";
    private static final String FIELD_DESCRIPTION_ID = "descriptionId";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_PACKAGE = "package";

    @DatabaseField(columnName = FIELD_AUTHOR, dataType = DataType.STRING)
    private String author;

    @DatabaseField(columnName = FIELD_BASE_64_IMAGE, dataType = DataType.STRING)
    private String base64Image;

    @DatabaseField(columnName = FIELD_DESCRIPTION_ID, dataType = DataType.STRING)
    private String description;

    @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING)
    private String name;

    /**
     * id = true makes the caller-supplied package name the primary key instead of a generated one,
     * so two entities with the same package name refer to the same row.
     */
    @DatabaseField(id = true, columnName = FIELD_PACKAGE, dataType = DataType.STRING)
    private String packageName;

    /**
     * Arguments are taken in the same order as the fields and the parcel layout.
     */
    public SeatAppEntity(String author, String base64Image, String description, String name, String packageName) {
        this.author = author;
        this.base64Image = base64Image;
        this.description = description;
        this.name = name;
        this.packageName = packageName;
    }

    public SeatAppEntity() {
    }

    /**
     * All five values are strings, so a mismatch with the write order would not fail but would
     * silently swap values between fields.
     */
    protected SeatAppEntity(Parcel parcel) {
        this.author = parcel.readString();
        this.base64Image = parcel.readString();
        this.description = parcel.readString();
        this.name = parcel.readString();
        this.packageName = parcel.readString();
    }

    public String getAuthor() {
        return author;
    }

    public String getBase64Image() {
        return base64Image;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.author);
        dest.writeString(this.base64Image);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeString(this.packageName);
    }

    public static final Creator<SeatAppEntity> CREATOR = new Creator<SeatAppEntity>() {
        @Override
        public SeatAppEntity createFromParcel(Parcel source) {
            return new SeatAppEntity(source);
        }

        @Override
        public SeatAppEntity[] newArray(int size) {
            return new SeatAppEntity[size];
        }
    };
}
