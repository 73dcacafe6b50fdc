/*
 * Maps an offer's image to an ORMLite row and lets it travel between Android components as a
 * Parcelable or through Java serialization. Only id and then imageUrl go into the parcel, so a
 * rebuilt copy has a null offerEntity until setOfferEntity is called.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An image of an offer. The offer does not travel in the parcel; the offer's Parcel constructor
 * sets it back.
 */
@DatabaseTable
public class OfferImageEntity implements Parcelable, Serializable {
    private static final String FIELD_ID = "id";
    private static final String FIELD_OFFER = "offer";
    private static final String FIELD_IMAGE_URL = "image_url";

    /**
     * Null until ORMLite inserts the row and fills in the key that the database generates.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private Integer id;
    /**
     * A foreign column stores only the offer's id, and foreignAutoRefresh is not set, so a queried
     * image gets an OfferEntity with just its id filled in.
     */
    @DatabaseField(columnName = FIELD_OFFER, foreign = true)
    private OfferEntity offerEntity;
    @DatabaseField(columnName = FIELD_IMAGE_URL)
    private String imageUrl;

    public OfferImageEntity() {
        // Needed by ormlite
    }

    protected OfferImageEntity(Parcel in) {
        // readValue brings back a null id as null, where an int read could not, so an image that
        // was never saved still comes back without an id.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor.
        dest.writeValue(id);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        // The parcel holds only an Integer and a String, with no file descriptors, so no content
        // flags are reported.
        return 0;
    }

    public static final Creator<OfferImageEntity> CREATOR = new Creator<OfferImageEntity>() {
        @Override
        public OfferImageEntity createFromParcel(Parcel source) {
            return new OfferImageEntity(source);
        }

        @Override
        public OfferImageEntity[] newArray(int size) {
            return new OfferImageEntity[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public OfferEntity getOfferEntity() {
        return offerEntity;
    }

    public void setOfferEntity(OfferEntity offerEntity) {
        this.offerEntity = offerEntity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
