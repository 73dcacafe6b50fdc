/*
 * Immutable hotspot with a tooltip, two string references, a position and a radius, read from JSON
 * by Gson and passed between Android components as a Parcelable. The class declares no public
 * constructor: instances come either from Gson binding the annotated keys, or from CREATOR, which
 * calls the private Parcel constructor. writeToParcel and that constructor must use the same
 * order: three strings, then x, y and radius as doubles.
 */
package com.cydafen.myseat.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Hotspot implements Parcelable {
    @SerializedName("tooltip")
    private final String tooltip;
    @SerializedName("manual")
    private final String manual;
    @SerializedName("anchor")
    private final String anchor;
    /**
     * Coordinates and radius are primitive doubles, so absent keys read as 0.0.
     */
    @SerializedName("x")
    private final double x;
    @SerializedName("y")
    private final double y;
    @SerializedName("radius")
    private final double radius;


    /**
     * Reads fields in the exact order writeToParcel writes them; moving a readDouble would swap x,
     * y or radius without any error.
     */
    private Hotspot(Parcel in) {
        tooltip = in.readString();
        manual = in.readString();
        anchor = in.readString();
        x = in.readDouble();
        y = in.readDouble();
        radius = in.readDouble();
    }

    public String getTooltip() {
        return tooltip;
    }

    public String getManual() {
        return manual;
    }

    public String getAnchor() {
        return anchor;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getRadius() {
        return radius;
    }

    /**
     * The framework uses this creator to rebuild a Hotspot, and HotspotSM uses it to rebuild each
     * element of its list.
     */
    public static final Creator<Hotspot> CREATOR = new Creator<>() {
        @Override
        public Hotspot createFromParcel(Parcel in) {
            return new Hotspot(in);
        }

        @Override
        public Hotspot[] newArray(int size) {
            return new Hotspot[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(tooltip);
        parcel.writeString(manual);
        parcel.writeString(anchor);
        parcel.writeDouble(x);
        parcel.writeDouble(y);
        parcel.writeDouble(radius);
    }
}
