/*
 * Expense response bound by Gson from "summary" and "totalSummary". It is Parcelable so it can be
 * passed between Android components. writeToParcel and the private Parcel constructor must handle
 * the fields in the same order: first the list, then the total. Each list element is written and
 * rebuilt through ExpensesResponseDataSummary's own Parcelable code.
 */
package com.cydafen.myseat.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpensesResponseData implements Parcelable {

    @SerializedName("summary")
    private List<ExpensesResponseDataSummary> summary;

    @SerializedName("totalSummary")
    private double totalSummary;

    /**
     * No-argument constructor that leaves summary null and totalSummary at 0.
     */
    public ExpensesResponseData() {
    }

    public ExpensesResponseData(List<ExpensesResponseDataSummary> summary, double totalSummary) {
        this.summary = summary;
        this.totalSummary = totalSummary;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering only one side would
     * misread the double as part of the list.
     */
    private ExpensesResponseData(Parcel in) {
        // Each element is rebuilt by ExpensesResponseDataSummary.CREATOR; a list written as null
        // comes back as null.
        summary = in.createTypedArrayList(ExpensesResponseDataSummary.CREATOR);
        totalSummary = in.readDouble();
    }

    public static final Creator<ExpensesResponseData> CREATOR = new Creator<ExpensesResponseData>() {
        @Override
        public ExpensesResponseData createFromParcel(Parcel in) {
            return new ExpensesResponseData(in);
        }

        @Override
        public ExpensesResponseData[] newArray(int size) {
            return new ExpensesResponseData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList calls each element's writeToParcel, so that class's parcel order is
        // nested inside this one.
        dest.writeTypedList(summary);
        dest.writeDouble(totalSummary);
    }

    public List<ExpensesResponseDataSummary> getSummary() {
        return summary;
    }

    public void setSummary(List<ExpensesResponseDataSummary> summary) {
        this.summary = summary;
    }

    public double getTotalSummary() {
        return totalSummary;
    }

    public void setTotalSummary(double totalSummary) {
        this.totalSummary = totalSummary;
    }

}
