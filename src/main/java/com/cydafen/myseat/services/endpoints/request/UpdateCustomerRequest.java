/*
 * Wraps one customer detail under the JSON key "createCustomer", the same key
 * CreateCustomerRequest uses, but without country, language or data-protection fields. With no
 * getter, Gson reads the value by reflection.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;
import com.cydafen.myseat.services.model.CustomerDetail;

public class UpdateCustomerRequest {

    @SerializedName("createCustomer")
    private CustomerDetail createCustomerDetail;

    public UpdateCustomerRequest(CustomerDetail createCustomerDetail) {
        this.createCustomerDetail = createCustomerDetail;
    }

    public void setCreateCustomerDetail(CustomerDetail createCustomerDetail) {
        this.createCustomerDetail = createCustomerDetail;
    }

}
