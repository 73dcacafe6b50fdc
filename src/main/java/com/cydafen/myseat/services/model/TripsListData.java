/*
 * Holds one page of trip items and a hasMore flag from JSON, and passes them between Android
 * components as a Parcelable. The parcel carries hasMore as one byte, followed by the trips list
 * as a Gson JSON string, and both are read back in that same order.
 */
package com.cydafen.myseat.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TripsListData implements Parcelable {

    public TripsListData(List<TripItemData> trips, Boolean hasMore) {
        this.trips = trips;
        this.hasMore = hasMore;
    }

    /**
     * The JSON keys are "trips" and "hasMore"; a missing "hasMore" leaves the primitive false.
     */
    @SerializedName("trips")
    private List<TripItemData> trips;

    @SerializedName("hasMore")
    private boolean hasMore;

    public List<TripItemData> getTrips() {
        return trips;
    }

    public void setTrips(List<TripItemData> trips) {
        this.trips = trips;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    protected TripsListData(Parcel in) {
        // A byte of 1 reads back as true and 2 as false, matching the two values writeToParcel
        // emits.
        byte tmpHasMore = in.readByte();
        hasMore = tmpHasMore == 0 ? null : tmpHasMore == 1;
        // TripItemData is not Parcelable, so the list travels as its JSON.
        trips = new Gson().fromJson(in.readString(), new TypeToken<List<TripItemData>>() {}.getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TripsListData> CREATOR = new Creator<TripsListData>() {
        @Override
        public TripsListData createFromParcel(Parcel in) {
            return new TripsListData(in);
        }

        @Override
        public TripsListData[] newArray(int size) {
            return new TripsListData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is encoded as 1 or 2 rather than 1 or 0; the Parcel constructor decodes it by
        // comparing with 1.
        dest.writeByte((byte) (hasMore ? 1 : 2));
        dest.writeString(new Gson().toJson(trips));
    }
}
