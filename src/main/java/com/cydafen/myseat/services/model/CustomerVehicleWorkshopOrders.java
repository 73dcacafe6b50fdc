/*
 * Adds an integer id and a date string to CustomerWorkshopOrder; Gson reads both from the keys id
 * and date, and the date stays unparsed text.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class CustomerVehicleWorkshopOrders extends CustomerWorkshopOrder {

    @SerializedName("id")
    private int id;

    @SerializedName("date")
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
