/*
 * Each test resets StandInBackend and signs in with a car through
 * DealersTestSupport.signedInWithCar, then opens a screen with the start helper and waits with
 * settle. The first two tests read the texts shown in the maintenance plans list: the first uses
 * the backend's default data, the second a vehicles configuration that has only mileage
 * operations. The third reaches the plan from the home slider, by way of GenericModalActivity. It
 * follows each launched intent through nextStarted.
 */
package com.cydafen.myseat.coderedesign.presentation.maintenance;

import static com.cydafen.myseat.coderedesign.presentation.start.StartFlow.assertShowsNoKeys;
import static com.cydafen.myseat.coderedesign.presentation.dealers.DealersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.GenericModalActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.StandInBackend;

/** The favourite car's maintenance plan. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {

    /** Started once (later calls give the running one); signedInWithCar points the adapters at it. */
    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        // The reset comes before signing in, so the sign-in data is not cleared afterwards.
        StandInBackend.reset();
        signedInWithCar();
    }

    @Test
    public void theCarsMaintenancePlanIsDownloadedAndListed() throws Exception {
        MaintenanceActivity maintenance = start(MaintenanceActivity.class, MaintenanceActivity.Companion.makeIntent(RuntimeEnvironment.getApplication()));
        // Gives the plan download and the list time to finish before the texts are read.
        settle(1500);

        List<String> shown = texts(maintenance.findViewById(R.id.maintenancePlansRV));
        // The shown texts are passed as the failure message, so a failing run prints what was on
        // screen.
        assertTrue(shown.toString(), shown.contains("Oil change"));
        assertShowsNoKeys(maintenance.getWindow().getDecorView());
    }

    @Test
    public void aPlanWithNoOperationsByYearsListsItsMileageOperations() throws Exception {
        // The plan configured for "ZZZAA1" has one mileage step at 15000 with two operations and
        // an empty operationsByYears, so the list can only come from the mileage operations.
        StandInBackend.configure("vehicles", "[{\"vinPrefix\": \"ZZZAA1\", \"maintenancePlans\": {\"countryCode\": \"ES\", "
                + "\"operationsByMileage\": [{\"when\": 15000, \"value\": [\"Oil change\", \"Oil filter\"]}], \"operationsByYears\": []}}]");
        MaintenanceActivity maintenance = start(MaintenanceActivity.class, MaintenanceActivity.Companion.makeIntent(RuntimeEnvironment.getApplication()));
        settle(1500);

        List<String> shown = texts(maintenance.findViewById(R.id.maintenancePlansRV));
        assertTrue(shown.toString(), shown.contains("Oil change"));
        assertTrue(shown.toString(), shown.contains("Oil filter"));
    }

    @Test
    public void homesMaintenanceItemOpensThePlanAfterItsFirstTimeModal() throws Exception {
        HomeActivity home = start(HomeActivity.class, HomeActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), false));
        RecyclerView slider = home.findViewById(R.id.homeAlertsRv);
        // Taps every slider card whose texts include "Maintenance"; if none matches, nextStarted
        // has no modal to return.
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (texts(slider.getChildAt(i)).contains("Maintenance")) slider.getChildAt(i).performClick();
        }
        // The first time, the slider opens the modal, not the plan, so the modal is started from
        // the intent home launched.
        GenericModalActivity modal = start(GenericModalActivity.class, nextStarted());
        modal.findViewById(R.id.fragmentGenericModalOrangeBt).performClick();
        // Confirming with the orange button must launch MaintenanceActivity next.
        assertEquals(MaintenanceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
