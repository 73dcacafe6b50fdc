/*
 * Stores per-feature on/off flags in SharedPreferences and reads them back.
 * updateFeaturesWithServer writes one boolean per server Feature, keyed by its code in lower case,
 * and then records the supplied last-modified time. checkFeature reads a flag by key and defaults
 * to false. The public constants are lower-case "func_" keys, so they line up with codes that
 * lower-case to the same text.
 */
package com.cydafen.myseat.oldcode.utils;

import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.services.model.Feature;

import java.util.List;
import java.util.Locale;

public class FeaturesByCountryUtils {

    private static final String FEATURES_PREFIX = "func_";

    public static final String DEALER = FEATURES_PREFIX + "dealer";
    public static final String DONGLE = FEATURES_PREFIX + "dongle";
    public static final String CAR_STATUS = FEATURES_PREFIX + "car_status";
    public static final String MAINTENANCE = FEATURES_PREFIX + "maintenance";
    public static final String OTHER_SEAT_APPS = FEATURES_PREFIX + "other_seat_apps";
    public static final String OFFERS = FEATURES_PREFIX + "offers";
    public static final String MANUAL = FEATURES_PREFIX + "manual";
    public static final String SOCIAL_SEAT = FEATURES_PREFIX + "social_seat";
    public static final String SEAT_WORLD = FEATURES_PREFIX + "seat_world";
    public static final String ARC_GEOLOCATION = FEATURES_PREFIX + "arc_geolocation";
    public static final String HELP_ACCIDENT_REPORT = FEATURES_PREFIX + "help_accident_report";
    public static final String HELP_ENJOY_YOUR_SEAT = FEATURES_PREFIX + "help_enjoy_your_seat";
    public static final String HELP_SYMBOL_RECOGNITION = FEATURES_PREFIX + "help_symbol_recognition";
    public static final String MYCAR_PARKING_UTILITY = FEATURES_PREFIX + "mycar_parking_utility";
    public static final String MYCAR_TRIPS = FEATURES_PREFIX + "mycar_trips";
    public static final String MYCAR_METRICS = FEATURES_PREFIX + "mycar_metrics";
    private static final String TAG = "FeatByCountryUtils";
    private static final String MY_SEAT_LAST_UPDATE_DEFAULT_FUNC = "MY_SEAT_LAST_UPDATE_DEFAULT_FUNC";

    private static void saveLastFeaturesUpdate(long timeInMillis) {
        SharedPreferencesManager.setLongValue(MY_SEAT_LAST_UPDATE_DEFAULT_FUNC, timeInMillis);
    }

    /**
     * Returns 0 when no update has been stored yet.
     */
    public static long getLastFeaturesUpdate() {
        return SharedPreferencesManager.getLongValue(MY_SEAT_LAST_UPDATE_DEFAULT_FUNC, 0L);
    }

    /**
     * Flags are only written, never cleared, so a key missing from this list keeps its previous
     * value. lastModified is unboxed into a long, so a null value throws after the flags have been
     * written.
     */
    public static void updateFeaturesWithServer(List<Feature> features, Long lastModified) {
        for (Feature offeredFeatures : features) {
            Log.v(TAG, "Feature " + offeredFeatures.getFeatureCode() + " with value " + offeredFeatures.isEnabled());
            // Locale.ROOT keeps the key the same on every device locale. For example,
            // "FUNC_DEALER" always becomes "func_dealer", matching DEALER.
            SharedPreferencesManager.setBooleanValue(offeredFeatures.getFeatureCode().toLowerCase(Locale.ROOT), offeredFeatures.isEnabled());
        }
        saveLastFeaturesUpdate(lastModified);
    }

    public static boolean checkFeature(String feature) {
        // A feature that was never stored reads as disabled.
        return SharedPreferencesManager.getBooleanValue(feature, false);
    }
}
