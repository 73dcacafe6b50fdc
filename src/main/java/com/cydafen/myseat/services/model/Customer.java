/*
 * Gson wrapper whose single field is read from the JSON key customer and holds the CustomerDetail
 * returned by getCustomerDetail.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

public class Customer {

    @SerializedName("customer")
    private CustomerDetail customerDetail;

    public CustomerDetail getCustomerDetail() {
        return customerDetail;
    }
}
