/*
 * One summary group of expenses, bound by Gson and passed between Android components as a
 * Parcelable. The parcel layout is the expenses list, then total, then when; the private
 * constructor reads these back in that same order. getTotal returns the total rounded to two
 * decimals, while the field and the parcel keep the unrounded value.
 */
package com.cydafen.myseat.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExpensesResponseDataSummary implements Parcelable {

    @SerializedName("expenses")
    private List<Expenses> expenses;

    @SerializedName("total")
    private double total;

    /**
     * Stored as a double even though it comes from the key "when"; nothing here interprets it.
     */
    @SerializedName("when")
    private double when;

    public ExpensesResponseDataSummary() {
    }

    /**
     * Accepts only an ArrayList, although the field and setter take any List.
     */
    public ExpensesResponseDataSummary(ArrayList<Expenses> expenses, double total, double when) {
        this.expenses = expenses;
        this.total = total;
        this.when = when;
    }

    private ExpensesResponseDataSummary(Parcel in) {
        // Elements are rebuilt through Expenses.CREATOR; the two doubles that follow must be read
        // in write order, total before when.
        expenses = in.createTypedArrayList(Expenses.CREATOR);
        total = in.readDouble();
        when = in.readDouble();
    }

    public static final Creator<ExpensesResponseDataSummary> CREATOR = new Creator<ExpensesResponseDataSummary>() {
        @Override
        public ExpensesResponseDataSummary createFromParcel(Parcel in) {
            return new ExpensesResponseDataSummary(in);
        }

        @Override
        public ExpensesResponseDataSummary[] newArray(int size) {
            return new ExpensesResponseDataSummary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(expenses);
        dest.writeDouble(total);
        dest.writeDouble(when);
    }

    public List<Expenses> getExpenses() {
        return expenses;
    }

    public void setExpenses(List<Expenses> expenses) {
        this.expenses = expenses;
    }

    /**
     * Rounds on every read, so 12.3456 is returned as 12.35 while setTotal and the parcel keep
     * 12.3456.
     */
    public double getTotal() {
        return round(this.total, 2);
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getWhen() {
        return when;
    }

    public void setWhen(double when) {
        this.when = when;
    }

    private double round(double val, int dec) {
        // A negative scale is rejected up front, because 10 raised to a negative power would cast
        // to a long factor of 0.
        if (dec < 0) throw new IllegalArgumentException();

        // For dec 2 the factor is 100.
        long factor = (long) Math.pow(10, dec);


        // Scales, rounds half up to a whole number, then divides back: 12.3456 * 100 = 1234.56,
        // which rounds to 1235, giving 12.35.
        double tmp = (double) Math.round(val *factor);

        return tmp/factor;
    }
}
