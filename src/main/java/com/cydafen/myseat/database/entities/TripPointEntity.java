/*
 * Stores one latitude/longitude point of a trip, linked to its TripEntity through the tripId
 * column; that link is what fills the trip's eager positions collection. It is also Parcelable and
 * writes its parent trip as a nested parcelable; since TripEntity does not parcel its positions,
 * the nesting goes no deeper.
 */
package com.cydafen.myseat.database.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class TripPointEntity implements Parcelable {

    private static final String FIELD_ID = "id";
    /**
     * Public so code outside this class can filter points by their trip.
     */
    public static final String FIELD_TRIP_ENTITY = "tripId";
    private static final String FIELD_LATITUDE = "latitude";
    private static final String FIELD_LONGITUDE = "longitude";

    @DatabaseField(columnName = FIELD_ID, generatedId = true) private int id;
    /**
     * foreignColumnName ties this column to TripEntity's id column, and foreignAutoRefresh loads
     * the parent trip each time a point is read.
     */
    @DatabaseField(columnName = FIELD_TRIP_ENTITY, foreign = true, foreignAutoRefresh = true, foreignColumnName = "id") private TripEntity tripEntity;
    @DatabaseField(columnName = FIELD_LATITUDE, dataType = DataType.DOUBLE) private double latitude;
    @DatabaseField(columnName = FIELD_LONGITUDE, dataType = DataType.DOUBLE) private double longitude;

    public TripPointEntity() { }

    /**
     * Order must mirror writeToParcel: id, latitude, longitude, then the parent trip.
     */
    protected TripPointEntity(Parcel in) {
        id = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // readParcelable needs TripEntity's class loader to find its CREATOR, and it returns null
        // when a null trip was written.
        tripEntity = in.readParcelable(TripEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeParcelable(tripEntity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TripPointEntity> CREATOR = new Creator<TripPointEntity>() {
        @Override
        public TripPointEntity createFromParcel(Parcel in) {
            return new TripPointEntity(in);
        }

        @Override
        public TripPointEntity[] newArray(int size) {
            return new TripPointEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public TripEntity getTripEntity() {
        return tripEntity;
    }

    public void setTripEntity(TripEntity tripEntity) {
        this.tripEntity = tripEntity;
    }
}
