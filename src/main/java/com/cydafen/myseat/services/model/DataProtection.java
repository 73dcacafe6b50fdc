/*
 * Wraps a map from consent keys to Boolean flags, serialized by Gson under "additionalConsent".
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class DataProtection {

    @SerializedName("additionalConsent")
    private HashMap<String, Boolean> additionalConsent;

    /**
     * Stores the caller's map reference directly, so later changes to that map are reflected in
     * this object.
     */
    public DataProtection(HashMap<String, Boolean> additionalConsent) {
        this.additionalConsent = additionalConsent;
    }

    public HashMap<String, Boolean> getAdditionalConsent() {
        return additionalConsent;
    }

    public void setAdditionalConsent(HashMap<String, Boolean> additionalConsent) {
        this.additionalConsent = additionalConsent;
    }
}
