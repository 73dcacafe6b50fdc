/*
 * Carries one metric sample, a time text and a number, that Gson fills from the keys "when" and
 * "value". The same object can be sent between Android components as a Parcel or written with Java
 * serialization. writeToParcel and the private Parcel constructor must handle the fields in the
 * same order.
 */
package com.cydafen.myseat.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetricDetail implements Parcelable, Serializable {

    @SerializedName("when")
    private String when;

    @SerializedName("value")
    private double value;

    public MetricDetail(String when, double value) {
        this.when = when;
        this.value = value;
    }

    /**
     * Reads in the order writeToParcel writes, string first and then double; swapping either side
     * corrupts both values.
     */
    private MetricDetail(Parcel parcel) {
        this.when = parcel.readString();
        this.value = parcel.readDouble();
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(when);
        parcel.writeDouble(value);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances, so it must stay public,
     * static and final.
     */
    public static final Parcelable.Creator<MetricDetail> CREATOR = new Parcelable.Creator<MetricDetail>() {
        @Override
        public MetricDetail createFromParcel(Parcel in) {
            return new MetricDetail(in);
        }

        @Override
        public MetricDetail[] newArray(int size) {
            return new MetricDetail[size];
        }
    };
}
