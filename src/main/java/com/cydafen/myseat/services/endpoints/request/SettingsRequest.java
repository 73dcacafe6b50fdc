/*
 * Exposes three of the Settings constructors under a request type, each passing its arguments
 * straight to super in the same order. It adds no fields, so its JSON form is whatever Settings
 * defines.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.cydafen.myseat.services.model.Settings;

import java.util.Map;

public class SettingsRequest extends Settings {

    public SettingsRequest(String vin, String countryCode, String language, boolean consent, Long version_timestamp) {
        super(vin, countryCode, language, consent, version_timestamp);
    }

    public SettingsRequest(String vin, String countryCode, String language, String vehicleModel, boolean notificationsEnabled, Long version_timestamp) {
        super(vin, countryCode, language, vehicleModel, notificationsEnabled, version_timestamp);
    }

    /**
     * Overloads differ only in the parameter list, so a Map argument in fifth place picks this one
     * over the vehicleModel variant.
     */
    public SettingsRequest(String vin, String countryCode, String language, boolean notificationsEnabled, Map<String, Boolean> warningSettings, Long version_timestamp) {
        super(vin, countryCode, language, notificationsEnabled, warningSettings, version_timestamp);
    }
}
