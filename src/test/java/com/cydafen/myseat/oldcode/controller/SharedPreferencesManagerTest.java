/*
 * Robolectric tests of values kept through SharedPreferencesManager: consent ids stored per
 * country, paired car VINs and their pins, and the feature flags FeaturesByCountryUtils takes from
 * a server list. setUp clears the manager's static settings field by reflection, then initialises
 * it with the current test application, so each test writes through its own application.
 */
package com.cydafen.myseat.oldcode.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils;
import com.cydafen.myseat.services.model.Feature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesManagerTest {

    @Before
    public void setUp() throws Exception {
        // The manager caches the preferences of the first context it saw; each test has a new one.
        Field settings = SharedPreferencesManager.class.getDeclaredField("settings");
        // setAccessible lets the write go through whatever the field's access modifier is.
        settings.setAccessible(true);
        // A null target is how Field.set writes a static field.
        settings.set(null, null);
        SharedPreferencesManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void consentsAreKeptPerCountry() {
        SharedPreferencesManager.setStringValue(SharedPreferencesManager.MYSEAT_COUNTRY_CODE, "ES");
        // These ids are saved while the country code is ES.
        SharedPreferencesManager.saveConsentEntityListIdsChecked(Arrays.asList("marketing", "profiling"));

        SharedPreferencesManager.setStringValue(SharedPreferencesManager.MYSEAT_COUNTRY_CODE, "FR");
        // Switching to FR shows an empty list, and switching back to ES restores both ids in their
        // order.
        assertEquals(Collections.emptyList(), SharedPreferencesManager.getConsentEntityListChecked());

        SharedPreferencesManager.setStringValue(SharedPreferencesManager.MYSEAT_COUNTRY_CODE, "ES");
        assertEquals(Arrays.asList("marketing", "profiling"), SharedPreferencesManager.getConsentEntityListChecked());
    }

    @Test
    public void pairedCarsAndTheirPinsAreStoredOnce() {
        SharedPreferencesManager.saveVINSConnecteds("VSSZZZKJZLR000001");
        // Each VIN and each pin is saved twice, and the test expects one entry of each.
        SharedPreferencesManager.saveVINSConnecteds("VSSZZZKJZLR000001");
        SharedPreferencesManager.saveOldCarPin("VSSZZZKJZLR000001", "1234");
        SharedPreferencesManager.saveOldCarPin("VSSZZZKJZLR000001", "1234");

        assertEquals(1, SharedPreferencesManager.getVINSConnecteds().size());
        assertTrue(SharedPreferencesManager.isOldPairedCar("VSSZZZKJZLR000001"));
        assertFalse(SharedPreferencesManager.isOldPairedCar("VSSZZZKJZLR000002"));
        assertEquals(1, SharedPreferencesManager.getOldCarPins().size());
        // getCodeVehicle returns the pin saved for the car.
        assertEquals("1234", SharedPreferencesManager.getOldCarPins().get(0).getCodeVehicle());
    }

    @Test
    public void serverFeaturesAreReadByTheirLowercaseCode() {
        Feature dealer = new Feature();
        dealer.setFeatureCode("FUNC_DEALER");
        dealer.setEnabled(true);

        // 42 is the update time passed with the list and read back unchanged. OFFERS is absent
        // from the list, so it reads as off.
        FeaturesByCountryUtils.updateFeaturesWithServer(Collections.singletonList(dealer), 42L);

        assertTrue(FeaturesByCountryUtils.checkFeature(FeaturesByCountryUtils.DEALER));
        assertFalse(FeaturesByCountryUtils.checkFeature(FeaturesByCountryUtils.OFFERS));
        assertEquals(42L, FeaturesByCountryUtils.getLastFeaturesUpdate());
    }

    @Test
    public void serverFeaturesAreReadOnATurkishDevice() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Feature maintenance = new Feature();
            maintenance.setFeatureCode("FUNC_MAINTENANCE");
            maintenance.setEnabled(true);

            FeaturesByCountryUtils.updateFeaturesWithServer(Collections.singletonList(maintenance), 42L);

            assertTrue(FeaturesByCountryUtils.checkFeature(FeaturesByCountryUtils.MAINTENANCE));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
