/*
 * Carries one string under the JSON key "data". The no-argument constructor leaves it null, which
 * Gson omits from the output by default.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;

public class Photo {

    @SerializedName("data")
    private String data;

    public Photo(String data) {
        this.data = data;
    }

    public Photo() {}

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
