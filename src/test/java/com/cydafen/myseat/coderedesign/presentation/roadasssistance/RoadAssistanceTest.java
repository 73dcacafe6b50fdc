/*
 * Each test starts from a reset backend with the user signed in with a car and a phone number
 * saved on the profile. The test grants location permissions and opens the customer-care
 * send-location modal with that number. It switches location sending on, feeds a network location
 * and presses call. It then expects a dial intent and exactly one assistanceCalls post that
 * carries the car's VIN and the simulated latitude.
 */
package com.cydafen.myseat.coderedesign.presentation.roadasssistance;

import static com.cydafen.myseat.coderedesign.presentation.start.StartFlow.assertShowsNoKeys;
import static com.cydafen.myseat.coderedesign.presentation.dealers.DealersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.location.Location;
import android.widget.CompoundButton;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;

import com.cydafen.myseat.database.entities.UserEntity;
import com.cydafen.myseat.database.entities.UserPhoneEntity;
import com.cydafen.myseat.oldcode.controller.UserProfileManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInBackend;

/** Call assistance from help and contact: the dialer opens and the call with the car's place is registered. */
@RunWith(RobolectricTestRunner.class)
public class RoadAssistanceTest {

    /** Started once (later calls give the running one); signedInWithCar points the adapters at it. */
    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        // Resetting before signing in means posted("assistanceCalls") holds only this test's call.
        StandInBackend.reset();
        signedInWithCar();
        UserEntity user = UserProfileManager.getUserProfile();
        UserPhoneEntity phone = new UserPhoneEntity();
        phone.setNumber("600000000");
        user.setPhone(phone);
        // Saves the profile with the number, the same one the modal intent is given.
        UserProfileManager.createOrUpdateUser(user);
    }

    @Test
    public void callingAssistanceOpensTheDialerAndSendsTheLocation() throws Exception {
        // Both permissions are granted before the modal starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ModalParentActivity modal = start(ModalParentActivity.class, ModalParentActivity.Companion.makeIntentWithUserPhone(
                RuntimeEnvironment.getApplication(), ModalFlowEnum.FLOW_CUSTOMER_CARE_SEND_LOCATION, "600000000"));
        assertShowsNoKeys(modal.getWindow().getDecorView());
        ((CompoundButton) modal.findViewById(R.id.itemCustomerCareSendLocationSw)).setChecked(true);
        // Lets the switch's work run before a location arrives.
        settle(200);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(40.41);
        here.setLongitude(-3.70);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        // Delivers the fix through the LocationManager shadow to whatever listens for it.
        shadowOf((LocationManager) modal.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        settle(200);

        modal.findViewById(R.id.fragmentCallButton).performClick();
        // Gives the click's work time to start the dialer and send the call.
        settle(500);

        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The post arrives asynchronously, so this polls until exactly one call is recorded.
        settle(() -> StandInBackend.posted("assistanceCalls").size() == 1);
        JsonObject call = StandInBackend.posted("assistanceCalls").get(0);
        assertEquals(VIN, call.get("vin").getAsString());
        // Compares the latitude with a tolerance of 0.001 against the simulated 40.41.
        assertEquals(40.41, call.get("latitude").getAsDouble(), 0.001);
    }
}
