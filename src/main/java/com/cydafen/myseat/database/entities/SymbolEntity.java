/*
 * Maps a symbol configuration row with a generated id, colour, icon id, manual tag, title and VIN,
 * plus an eagerly loaded collection of TypographyEntity rows. The Parcelable side carries only the
 * five strings, so an instance rebuilt from a Parcel has a null id and a null typography
 * collection. Reading a symbol through its DAO fills typography automatically, while a symbol
 * created in code has typography null until it is set.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * POJO that represents a symbol configuration that is contained in the db.
 */
@DatabaseTable
public class SymbolEntity implements Parcelable {

    private static final String FIELD_ID = "id";
    private static final String FIELD_COLOR = "color";
    private static final String FIELD_ICON_ID = "iconId";
    private static final String FIELD_MANUAL_TAG = "manualTag";
    private static final String FIELD_TITLE = "title";
    /**
     * Public, unlike the other column names, so code outside the class can refer to the VIN
     * column.
     */
    public static final String FIELD_VEHICLE_VIN = "vehicle";
    private static final String FIELD_TYPOGRAPHY = "typography";


    /**
     * INTEGER_OBJ matches the boxed Integer, which is null until ORMLite assigns the generated key
     * on insert.
     */
    @DatabaseField(generatedId = true, columnName = FIELD_ID, dataType = DataType.INTEGER_OBJ)
    private Integer id;

    @DatabaseField(columnName = FIELD_COLOR, dataType = DataType.STRING)
    private String color;

    @DatabaseField(columnName = FIELD_ICON_ID, dataType = DataType.STRING)
    private String iconId;

    @DatabaseField(columnName = FIELD_MANUAL_TAG, dataType = DataType.STRING)
    private String manualTag;

    @DatabaseField(columnName = FIELD_TITLE, dataType = DataType.STRING)
    private String title;

    @DatabaseField(columnName = FIELD_VEHICLE_VIN, dataType = DataType.STRING)
    private String vin;

    /**
     * eager = true makes ORMLite load every TypographyEntity row whose foreign field points at
     * this symbol as soon as the symbol is read; the collection is not a column of this table.
     */
    @ForeignCollectionField(columnName = FIELD_TYPOGRAPHY, eager = true)
    private Collection<TypographyEntity> typography;

    public SymbolEntity() {
    }

    /**
     * Reads the five strings in writeToParcel's order; id and typography are not part of the
     * parcel.
     */
    protected SymbolEntity(Parcel in) {
        this.color = in.readString();
        this.iconId = in.readString();
        this.manualTag = in.readString();
        this.title = in.readString();
        this.vin = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.color);
        dest.writeString(this.iconId);
        dest.writeString(this.manualTag);
        dest.writeString(this.title);
        dest.writeString(this.vin);
    }

    /**
     * Android uses this to recreate symbols, and arrays of them, from a Parcel.
     */
    public static final Creator<SymbolEntity> CREATOR = new Creator<SymbolEntity>() {
        @Override
        public SymbolEntity createFromParcel(Parcel source) {
            return new SymbolEntity(source);
        }

        @Override
        public SymbolEntity[] newArray(int size) {
            return new SymbolEntity[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {

        this.iconId = iconId;
    }

    public String getManualTag() {
        return manualTag;
    }

    public void setManualTag(String manualTag) {
        this.manualTag = manualTag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public Collection<TypographyEntity> getTypography() {
        return typography;
    }

    public void setTypography(Collection<TypographyEntity> typography) {
        this.typography = typography;
    }
}
