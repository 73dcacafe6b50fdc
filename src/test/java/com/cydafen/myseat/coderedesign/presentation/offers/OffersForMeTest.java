/*
 * Before each test the backend is reset and the car is signed in, with tmaModel set to "KH7" and
 * stored again through VehiclesManager. offersTab opens HomeActivity, pages to the offers tab and
 * waits, so the offers sync and the database read can fill the list. One test checks which offers
 * are listed; the other turns the backend off so nothing can be fetched, then checks the error
 * state.
 */
package com.cydafen.myseat.coderedesign.presentation.offers;

import static com.cydafen.myseat.coderedesign.presentation.dealers.DealersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;

import net.norlanex.localresmanager.ResourceManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.StandInBackend;

/** The offers tab's first list: the offers for the user, refreshed by the offers sync and read from the database. */
@RunWith(RobolectricTestRunner.class)
public class OffersForMeTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once for the whole class.
        StandInBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        StandInBackend.reset();
        // the model code the car's registration brings from the backend
        UserVehiclesEntity car = signedInWithCar();
        // Setting the model code changes only the local object, so it is stored again for the
        // screens to read.
        car.setTmaModel("KH7");
        VehiclesManager.storeUserVehicle(car);
    }

    private HomeActivity offersTab() throws Exception {
        // Page index 3 of the home ViewPager is the offers tab; the wait gives the sync and the
        // database read time to finish.
        HomeActivity home = start(HomeActivity.class, HomeActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), false));
        ((ViewPager) home.findViewById(R.id.activityHomeVP)).setCurrentItem(3);
        settle(1500);
        return home;
    }

    @Test
    public void theGeneralOffersAreListedButNotAnotherModelsOnes() throws Exception {
        List<String> shown = texts(offersTab().findViewById(R.id.offersRV));
        assertTrue(shown.toString(), shown.contains("Service check"));
        // "Winter tyres" must be left out of this car's list, while the general "Service check"
        // offer is shown.
        assertFalse(shown.toString(), shown.contains("Winter tyres"));
    }

    @Test
    public void noStoredOffersAndTheBackendDownShowTheErrorState() throws Exception {
        // The backend is turned off so the offers sync fails, and no offers were stored earlier in
        // this test.
        StandInBackend.setAvailable(false);
        HomeActivity home;
        try {
            home = offersTab();
        } finally {
            StandInBackend.setAvailable(true);
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.offersEmptyLayout).getVisibility());
        // The expected text is looked up through ResourceManager by its key, not written out in
        // the test.
        assertEquals(ResourceManager.getInstance(home).getString("myseat_newci_offers_empty_error"),
                ((TextView) home.findViewById(R.id.offersEmptyTV)).getText().toString());
    }
}
