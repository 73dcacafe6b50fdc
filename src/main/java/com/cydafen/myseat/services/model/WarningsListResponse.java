/*
 * Gson wrapper whose "data" array is mapped into a list of WarningsResponse entries. The list is
 * null when the key is missing.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WarningsListResponse {

    @SerializedName("data")
    private ArrayList<WarningsResponse> data;

    public ArrayList<WarningsResponse> getData() {
        return data;
    }

    public void setData(ArrayList<WarningsResponse> data) {
        this.data = data;
    }
}
