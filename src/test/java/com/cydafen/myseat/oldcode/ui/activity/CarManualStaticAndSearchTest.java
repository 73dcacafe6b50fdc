/*
 * Robolectric tests of the CarManualActivity and ManualDownloadActivity screens and of the search
 * over the stored manual. Each test resets StandInBackend and signs in with a car, which is kept
 * in the car field. Tests that need the interactive manual store it for that car themselves. The
 * first test instead stores a second vehicle, makes it the favourite and saves the URLs fetched
 * for it from the backend before opening the manual list.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.carmanual.CarManualActivity;
import com.cydafen.myseat.coderedesign.presentation.carmanual.ManualDownloadActivity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.CarManualManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.services.ServicesManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import standin.backend.StandInBackend;

/**
 * The newer manual screens: the static list of a car without an interactive manual, its several radio
 * manuals, the search over the stored manual, and the interactive manual downloaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class CarManualStaticAndSearchTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    /**
     * This is the car signed in by setUp, used by the tests that store a manual.
     */
    private UserVehiclesEntity car;

    @Before
    public void setUp() throws Exception {
        StandInBackend.reset();
        car = ManualTestSupport.signedInWithCar();
    }

    @Test
    public void aCarWithoutInteractiveManualListsItsSeveralRadioManuals() throws Exception {
        // A second vehicle with its own VIN becomes the favourite, so CarManualActivity opens for
        // it rather than for the car from setUp.
        UserVehiclesEntity other = new UserVehiclesEntity();
        other.setVin("VSSZZZKJ2N0123456");
        other.setModel("Crossover");
        VehiclesManager.storeUserVehicle(other);
        ApplicationUtils.setFavouriteVin(other.getVin());
        // execute() runs the request on this thread, so the vehicle's URLs are stored before the
        // screen is built.
        VehiclesManager.storeVehiclesUrl(other, ServicesManager.getVehicleAdapter().getVehicleUrls(other.getVin()).execute().body().getData());

        CarManualActivity manual = Robolectric.buildActivity(CarManualActivity.class,
                CarManualActivity.Companion.newInstance(RuntimeEnvironment.getApplication(), VehiclesManager.getUserFavouriteVehicle())).setup().get();
        // The radio manual row is expected to lead to a list of several manuals rather than to a
        // single one.
        ManualTestSupport.tapRow(manual, R.id.carManualRV, "Radio manual (PDF)");

        CarManualMultipleManualsActivity list = ManualTestSupport.next(CarManualMultipleManualsActivity.class);
        ManualTestSupport.waitFor(() -> true);
        List<String> shown = ManualTestSupport.texts(list.findViewById(R.id.car_manual_multiple_manuals_list));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Radio", "Navigation system")));
    }

    @Test
    public void theManualOpenedWithoutACarListsTheStaticManuals() throws Exception {
        // HomeFragment.openManual passes the favourite car as it has it, which may be none
        CarManualActivity manual = Robolectric.buildActivity(CarManualActivity.class,
                CarManualActivity.Companion.newInstance(RuntimeEnvironment.getApplication(), null)).setup().get();
        ManualTestSupport.waitFor(() -> true);

        List<String> shown = ManualTestSupport.texts(manual.findViewById(R.id.carManualRV));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "Owner's manual (PDF)", "Radio manual (PDF)", "Rescue sheet (PDF)")));
    }

    @Test
    public void aSearchOfThreeLettersListsTheMatchingChapters() throws Exception {
        ManualTestSupport.storedManual(car);
        CarManualInteractiveActivity dashboard = ManualTestSupport.dashboard();
        // This test has no assertion of its own and relies on search being given both the
        // three-letter query "Lig" and the row "Lights" it should produce.
        ManualTestSupport.search(dashboard, "Lig", "Lights");
    }

    @Test
    public void theManualRemovedInSettingsAndDownloadedAgainKeepsItsChapters() throws Exception {
        ManualTestSupport.storedManual(car);
        // All Teils are removed first, so the chapters browsed below can only come from the new
        // download.
        CarManualManager.removeAllTeils();

        ManualDownloadActivity download = Robolectric.buildActivity(ManualDownloadActivity.class,
                ManualDownloadActivity.Companion.newInstance(RuntimeEnvironment.getApplication())).setup().get();
        download.findViewById(R.id.car_manual_download_button).performClick();

        CarManualInteractiveActivity dashboard = ManualTestSupport.next(CarManualInteractiveActivity.class);
        // The new download is expected to bring back exactly two Teils.
        assertEquals(2, CarManualManager.getAllTeils().size());
        // Opening "Operation" and then "Lights and vision" checks that the downloaded chapters can
        // be browsed again.
        ManualTestSupport.tapRow(dashboard, R.id.car_manual_dashboard_list, "Operation");
        ManualEntryActivity entry = ManualTestSupport.next(ManualEntryActivity.class);
        ManualTestSupport.tapRow(entry, R.id.manual_entry_recycler_view, "Lights and vision");
    }
}
