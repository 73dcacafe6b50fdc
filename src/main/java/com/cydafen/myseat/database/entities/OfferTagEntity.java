/*
 * Maps one tag row that belongs to an offer, holding a tag id string and a tag value string, and
 * lets it be passed in a Parcel. Only the row id, tag id and tag value cross the Parcel, written
 * and read in the same order. The offer link is left out, so it is null on a copy built from a
 * Parcel.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class OfferTagEntity implements Parcelable {

    public static final String FIELD_TAG_VALUE = "tag_value";
    private static final String FIELD_ID = "id";
    private static final String FIELD_OFFER = "offer";
    private static final String FIELD_TAG_ID = "tag_id";

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;

    /**
     * The table stores only the offer's id; foreignAutoRefresh makes ORMLite load the whole offer
     * whenever a tag is read.
     */
    @DatabaseField(columnName = FIELD_OFFER, foreign = true, foreignAutoRefresh = true)
    private OfferEntity offerEntity;

    @DatabaseField(columnName = FIELD_TAG_ID, dataType = DataType.STRING)
    private String tagId;

    @DatabaseField(columnName = FIELD_TAG_VALUE, dataType = DataType.STRING)
    private String tagValue;

    public OfferTagEntity() {
        // Needed by ormlite
    }

    /**
     * Reads the three values in the order writeToParcel writes them. offerEntity is not part of
     * the parcel, so it stays null here until something sets it.
     */
    protected OfferTagEntity(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        tagId = in.readString();
        tagValue = in.readString();
    }

    public static final Creator<OfferTagEntity> CREATOR = new Creator<OfferTagEntity>() {
        public OfferTagEntity createFromParcel(Parcel source) {
            return new OfferTagEntity(source);
        }

        public OfferTagEntity[] newArray(int size) {
            return new OfferTagEntity[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public OfferEntity getOfferEntity() {
        return offerEntity;
    }

    public void setOfferEntity(OfferEntity offerEntity) {
        this.offerEntity = offerEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue lets a null id, for a tag that is not yet stored, pass through and come back
        // as null.
        dest.writeValue(id);
        dest.writeString(tagId);
        dest.writeString(tagValue);
    }

}
