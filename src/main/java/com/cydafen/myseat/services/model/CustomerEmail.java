/*
 * Wraps one email address string under the JSON key address; no format check is done.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class CustomerEmail {

    @SerializedName("address")
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
