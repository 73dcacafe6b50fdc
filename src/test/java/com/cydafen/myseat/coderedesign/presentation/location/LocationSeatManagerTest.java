/*
 * LocationSeatManager is taken from Koin after a fresh process setup, and an empty Activity is
 * used as the caller. The first test grants the location permissions, enables the network
 * provider, simulates fixes through the ShadowLocationManager and counts what reaches the callback
 * before and after stopping. It then feeds a providers-changed intent to GpsStatusReceiver. The
 * second test grants nothing, then checks the permission request and that no location is read.
 */
package com.cydafen.myseat.coderedesign.presentation.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInBackend;

/** The app's location manager: a fix of the network provider reaches the screen once permission is given; GPS turned off is reported. */
@RunWith(RobolectricTestRunner.class)
public class LocationSeatManagerTest {

    /**
     * The bare activity that each test passes in as the caller.
     */
    private Activity activity;
    private LocationSeatManager manager;
    /**
     * Collects every Location the manager hands to the callback; each test starts with an empty
     * list, since JUnit makes a new instance for each test.
     */
    private final List<Location> fixes = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        // Resets the backend and calls StartFlow.freshProcess before every test, then builds a new
        // activity and takes the manager from Koin.
        StandInBackend.reset();
        StartFlow.freshProcess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = KoinJavaComponent.get(LocationSeatManager.class);
    }

    @Test
    public void aFixReachesTheScreenOnceLocationIsAllowed() {
        // Permissions are granted on the application's shadow, before the manager checks them.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager system = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(system);
        // The fixes below come from the network provider, so it is switched on first.
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        manager.obtainCurrentLocation(activity, fixes::add, false, "Parking");
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(41.38);
        fix.setLongitude(2.17);
        shadow.simulateLocation(fix);
        // Callbacks are delivered through the main looper, so it is idled before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
        // The 1e-9 tolerance makes the double comparison exact for practical purposes.
        assertEquals(41.38, fixes.get(0).getLatitude(), 1e-9);

        // After stopping, a second simulated fix must not reach the callback, so the count stays
        // at 1.
        manager.stopReceivingLocation();
        shadow.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());

        // A one-element array gives the anonymous class a value it can change, since captured
        // locals must be effectively final.
        boolean[] gpsOff = {false};
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // onReceive is called directly with the providers-changed action instead of through a
        // registered broadcast; with GPS disabled just before, it must call gpsTurnedOff.
        new GpsStatusReceiver(new GpsStatusReceiver.GPSStateInterface() {
            @Override
            public void gpsTurnedOn() {
            }

            @Override
            public void gpsTurnedOff() {
                gpsOff[0] = true;
            }
        }).onReceive(activity, new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        assertTrue(gpsOff[0]);
    }

    @Test
    public void withoutPermissionTheUserIsAskedForItAndNoFixIsRead() {
        // No permission is granted in this test.
        manager.obtainCurrentLocation(activity, fixes::add, false, "Parking");

        // The request must name fine location and background location, in this order.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Without permission no last known location is returned, and the callback gets nothing.
        assertNull(manager.getLastKnownLocation(activity));
        assertTrue(fixes.isEmpty());
    }
}
