/*
 * Starts SplashActivity for a signed-in user with a paired car and follows the intent it starts
 * into HomeActivity. It then checks the dashboard's car name, alert slider and tabs, counts
 * StandInBackend requests across a quiet period, and finally feeds the activity a granted location
 * permission result. The steps run in order in one test, each after a fixed
 * HomeTestSupport.settle.
 */
package com.cydafen.myseat.coderedesign.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.splash.SplashActivity;
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInBackend;

/**
 * Home: a signed-in user with a car is taken from the splash to the dashboard; location allowed there starts the location updates.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once per class.
        HomeTestSupport.startBackend();
    }


    @Before
    public void resetBackend() {
        // The reset gives requestCount a clean start for each test.
        StandInBackend.reset();
    }

    /** A paired car loads its dashboard metrics once; the screen then goes quiet. */
    @Test
    public void aSignedInUserWithAPairedCarStartsAtTheDashboard() throws Exception {
        // A paired car is what sends the splash to HomeActivity here.
        HomeTestSupport.signedInWithCar(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is given three seconds before its started intent is read.
        HomeTestSupport.settle(3000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Four seconds for the dashboard's requests to finish before anything is read.
        HomeTestSupport.settle(4000);

        assertEquals("My compact", ((TextView) home.findViewById(R.id.homeCarNameTv)).getText().toString());
        RecyclerView slider = home.findViewById(R.id.homeAlertsRv);
        // At least three slider items, not an exact count.
        assertTrue(slider.getAdapter().getItemCount() >= 3);
        assertEquals(4, ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.activityHomeTL)).getTabCount());
        StartFlow.assertShowsNoKeys(home.getWindow().getDecorView());
        // the pairing check and the metrics request do not call each other again and again
        int requests = StandInBackend.requestCount();
        // Two more quiet seconds must add no request; a loop between the pairing check and the
        // metrics request would raise the count.
        HomeTestSupport.settle(2000);
        assertEquals(requests, StandInBackend.requestCount());

        // location allowed from home starts the location manager's updates
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        // Granting on the shadow makes the permission checks pass, and the callback is then called
        // directly because no system dialog runs.
        shadowOf(home.getApplication()).grantPermissions(location);
        home.onRequestPermissionsResult(PermissionUtils.MY_PERMISSIONS_REQUEST_LOCATION, location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        LocationManager system = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // A request registered on the network provider shows that location updates started.
        assertFalse(shadowOf(system).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }
}
