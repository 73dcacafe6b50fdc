/*
 * Carries country code, customer detail, data-protection data and language as one object that Gson
 * writes as JSON under the keys in the annotations. The constructor fills all four fields and each
 * setter replaces one. There are no getters, so outside code reads the values only by reflection,
 * as Gson does when it serializes.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.google.gson.annotations.SerializedName;
import com.cydafen.myseat.services.model.CustomerDetail;
import com.cydafen.myseat.services.model.DataProtection;

public class CreateCustomerRequest {

    @SerializedName("countryCode")
    private String countryCode;

    /**
     * The Java name differs from the JSON key, so renaming the field leaves the output unchanged,
     * while editing the annotation changes the key written.
     */
    @SerializedName("createCustomer")
    private CustomerDetail createCustomerDetail;

    @SerializedName("dataProtection")
    private DataProtection dataProtection;

    @SerializedName("language")
    private String language;

    public CreateCustomerRequest(String countryCode, CustomerDetail createCustomerDetail, DataProtection dataProtection, String language) {
        this.countryCode = countryCode;
        this.createCustomerDetail = createCustomerDetail;
        this.dataProtection = dataProtection;
        this.language = language;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreateCustomerDetail(CustomerDetail createCustomerDetail) {
        this.createCustomerDetail = createCustomerDetail;
    }

    public void setDataProtection(DataProtection dataProtection) {
        this.dataProtection = dataProtection;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
