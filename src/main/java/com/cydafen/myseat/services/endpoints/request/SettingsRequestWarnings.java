/*
 * Passes vin, country, language, the notification flag and the warning map to the Settings
 * constructor that takes no version timestamp, and adds nothing else.
 */
package com.cydafen.myseat.services.endpoints.request;

import com.cydafen.myseat.services.model.Settings;

import java.util.Map;

public class SettingsRequestWarnings extends Settings {

    public SettingsRequestWarnings(String vin, String countryCode, String language, boolean notificationsEnabled, Map<String, Boolean> warningSettings) {
        super(vin, countryCode, language, notificationsEnabled, warningSettings);
    }
}
