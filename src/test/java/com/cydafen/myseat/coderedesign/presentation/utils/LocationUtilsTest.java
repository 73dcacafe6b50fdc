/*
 * Checks that LocationUtils describes a map point by reverse geocoding. Each test builds its own
 * LocationUtils, reaches the Geocoder it holds through reflection, and gives that Geocoder's
 * Robolectric shadow a fixed answer before asking for a description. One address yields its first
 * address line, and an empty list yields null.
 */
package com.cydafen.myseat.coderedesign.presentation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationUtilsTest {

    /**
     * JUnit creates a new instance for each test, so this is the application Robolectric set up
     * for that test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parkingPointIsDescribedByTheGeocodersFirstAddressLine() throws Exception {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "Carrer de Prova 7, 08001 Barcelona");
        LocationUtils locationUtils = new LocationUtils(context);
        shadowOf(geocoderOf(locationUtils)).setFromLocation(Collections.singletonList(address));

        assertEquals("Carrer de Prova 7, 08001 Barcelona",
                locationUtils.getLocationDescription(new LatLng(41.38, 2.17)));
    }

    @Test
    public void pointWithoutAddressHasNoDescription() throws Exception {
        LocationUtils locationUtils = new LocationUtils(context);
        shadowOf(geocoderOf(locationUtils)).setFromLocation(Collections.emptyList());

        assertNull(locationUtils.getLocationDescription(new LatLng(41.38, 2.17)));
    }

    /**
     * Reads the private field by its name, geocoder, so renaming that field makes every test here
     * fail with NoSuchFieldException.
     */
    private static Geocoder geocoderOf(LocationUtils locationUtils) throws Exception {
        Field field = LocationUtils.class.getDeclaredField("geocoder");
        field.setAccessible(true);
        return (Geocoder) field.get(locationUtils);
    }
}
