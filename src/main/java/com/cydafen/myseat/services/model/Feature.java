/*
 * Pairs a feature code string with an on/off flag, both read by Gson from JSON.
 */
package com.cydafen.myseat.services.model;

import com.google.gson.annotations.SerializedName;

/**
 * A feature and whether it is on for the user's country.
 */
public class Feature {

    @SerializedName("featureCode")
    private String featureCode;

    /**
     * Primitive boolean: a feature whose enabled key is absent reads as off, never null.
     */
    @SerializedName("enabled")
    private boolean enabled;

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
