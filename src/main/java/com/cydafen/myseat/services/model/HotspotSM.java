/*
 * One view, read by Gson and passed between Android components as a Parcelable. It pairs a name
 * and an image URL with the Hotspot list drawn on it. The parcel layout is id, then imagePath,
 * then the list. Each Hotspot is written by its own writeToParcel and read back through
 * Hotspot.CREATOR.
 */
package com.cydafen.myseat.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class HotspotSM implements Parcelable {
    /**
     * The JSON key "name" fills the field called id, and "imageUrl" fills imagePath below.
     */
    @SerializedName("name")
    private final String id;
    @SerializedName("imageUrl")
    private final String imagePath;
    @SerializedName("hotspots")
    private final List<Hotspot> hotspots;

    /**
     * Read order must match writeToParcel: two strings, then the typed list.
     */
    private HotspotSM(Parcel in) {
        id = in.readString();
        imagePath = in.readString();
        // A list written as null comes back as null; otherwise each element is rebuilt through
        // Hotspot.CREATOR.
        hotspots = in.createTypedArrayList(Hotspot.CREATOR);
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<Hotspot> getHotspots() {
        return hotspots;
    }

    public static final Creator<HotspotSM> CREATOR = new Creator<>() {
        @Override
        public HotspotSM createFromParcel(Parcel in) {
            return new HotspotSM(in);
        }

        @Override
        public HotspotSM[] newArray(int size) {
            return new HotspotSM[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(imagePath);
        parcel.writeTypedList(hotspots);
    }
}
