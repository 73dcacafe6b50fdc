package com.cydafen.myseat.services.endpoints.request;

/**
 * Has no fields, so Gson serializes any instance as an empty JSON object.
 */
public class UpdateTermsRequest {

    public UpdateTermsRequest(String userToken, boolean userConsent, String termsUrl) {
        // The arguments are not stored; this object carries no data.
    }

}
