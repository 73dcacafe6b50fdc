package com.cydafen.myseat.coderedesign.presentation.garage;

import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalIntroduceVinFragment;
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;

import com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.CreateCustomerRequest;
import com.cydafen.myseat.services.model.CustomerDetail;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * The logged-in state the car and dongle screens start from, set up through the app's own managers
 * against the stand-in backend: country and language chosen, signed in through GroupIdUtils, the
 * customer profile created and the account, country information and settings downloaded as the
 * login task does.
 */
public final class CarTestSupport {

    private CarTestSupport() {
    }

    public static void logIn() throws Exception {
        StartFlow.signIn("en");
        ServicesManager.getAccountAdapter().createCustomer(new CreateCustomerRequest("ES",
                new CustomerDetail("Alex", "Driver", "MR", null), null, "en")).execute();
        assertTrue(DatabaseUpdatesManager.getCountryInformation("ES", StartFlow.auditDate("COUNTRY_CONFIGURATION")));
        assertTrue(DatabaseUpdatesManager.getAccount(true, 0L) == null);
        assertTrue(DatabaseUpdatesManager.getSettings(true));
        SharedPreferencesManager.setBooleanValue("MYSEAT_LOGIN_DONE", true);
    }

    /** Opens the garage as the app does, after the login. */
    public static GarageActivity garage() throws Exception {
        GarageActivity garage = Robolectric.buildActivity(GarageActivity.class).setup().get();
        idle(1000);
        return garage;
    }

    /**
     * The garage's "Add a car" modal, moved on to the VIN entry as its "DataPlug not found" step
     * does, with the VIN typed and confirmed.
     */
    public static ModalParentActivity enterVin(String vin) throws Exception {
        GarageActivity garage = garage();
        garage.findViewById(R.id.activityGarageAddCarBtn).performClick();
        Intent next = shadowOf(garage).getNextStartedActivityForResult().intent;
        ModalParentActivity modal = Robolectric.buildActivity(ModalParentActivity.class, next).setup().get();
        modal.changeFragment(ModalIntroduceVinFragment.Companion.newInstance());
        idle(0);
        ((SeatEditTextRedesign) modal.findViewById(R.id.fragmentModalIntroVinEt)).setText(vin);
        idle(0);
        modal.findViewById(R.id.fragmentModalIntroVinOkBt).performClick();
        idle(2000);
        return modal;
    }

    /** Lets background work run for the given time while the main looper keeps going. */
    public static void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    public static boolean shown(Activity activity, int id) {
        android.view.View v = activity.findViewById(id);
        return v != null && v.isShown();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
