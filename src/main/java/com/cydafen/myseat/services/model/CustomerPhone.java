/*
 * Wraps one phone number string under the JSON key number, with no format check.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class CustomerPhone {

    @SerializedName("number")
    private String number;

    /**
     * Declaring the one-argument constructor removes Java's default one, so this keeps a bare
     * instance possible.
     */
    public CustomerPhone() {
    }

    public CustomerPhone(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
