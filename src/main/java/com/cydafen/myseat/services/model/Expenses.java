/*
 * Holds one cost entry with id, type, description, category, amount and its date both as text and
 * as a millisecond count. Gson fills it from JSON, and it moves between Android components as a
 * Parcelable whose constructor and writeToParcel handle all seven fields in one fixed order.
 */
package com.cydafen.myseat.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One expense of the cost monitor.
 */
public class Expenses implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("description")
    private String description;

    @SerializedName("category")
    private String category;

    /**
     * Primitive double, so an absent amount deserializes to 0.0 rather than null.
     */
    @SerializedName("amount")
    private double amount;

    @SerializedName("date")
    private String date;

    /**
     * The JSON key is spelled dateInMilis exactly, and renaming the annotation value stops it
     * being read. It is stored apart from date, and nothing here keeps the two in step.
     */
    @SerializedName("dateInMilis")
    private long dateInMilis;

    public Expenses() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getDateInMilis() {
        return dateInMilis;
    }

    public void setDateInMilis(long dateInMilis) {
        this.dateInMilis = dateInMilis;
    }

    /**
     * Reads id, type, description, category, amount, date, dateInMilis; the double and the long
     * must be read with readDouble and readLong at the same positions writeToParcel used, or every
     * later field is misread.
     */
    protected Expenses(Parcel in) {
        id = in.readString();
        type = in.readString();
        description = in.readString();
        category = in.readString();
        amount = in.readDouble();
        date = in.readString();
        dateInMilis = in.readLong();
    }

    public static final Creator<Expenses> CREATOR = new Creator<Expenses>() {
        @Override
        public Expenses createFromParcel(Parcel in) {
            return new Expenses(in);
        }

        @Override
        public Expenses[] newArray(int size) {
            return new Expenses[size];
        }
    };

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(category);
        dest.writeDouble(amount);
        dest.writeString(date);
        dest.writeLong(dateInMilis);
    }
}
