/*
 * Robolectric tests of getting manual content from StandInBackend. One test downloads the
 * interactive manual from the download screen. The others open the rescue sheet PDF from the
 * manual's dashboard, either straight from its list or through the search. Each test starts from a
 * reset backend and a signed-in car, and the rescue sheet tests also store the manual for the
 * favourite vehicle and grant external storage writing before opening the dashboard.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import android.view.View;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.controller.CarManualManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.StandInBackend;

/** The car's interactive manual downloaded from the download screen, stored, and opened. */
@RunWith(RobolectricTestRunner.class)
public class CarManualDownloadTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }


    @Before
    public void setUp() throws Exception {
        StandInBackend.reset();
        ManualTestSupport.signedInWithCar();
    }

    @Test
    public void theDownloadedManualIsStoredAndOpened() throws Exception {
        CarManualDownloadActivity download = Robolectric.buildActivity(CarManualDownloadActivity.class,
                CarManualDownloadActivity.makeIntent(RuntimeEnvironment.getApplication())).setup().get();
        View button = download.findViewById(R.id.car_manual_download_button);
        // The click is expected to download the manual and then start the interactive dashboard.
        button.performClick();

        ManualTestSupport.next(CarManualInteractiveActivity.class);
        // The downloaded manual is expected to yield exactly two entries from getAllTeils.
        assertEquals(2, CarManualManager.getAllTeils().size());
    }

    @Test
    public void theRescueSheetIsDownloadedFromTheBackendAndOpened() throws Exception {
        ManualTestSupport.storedManual(VehiclesManager.getUserFavouriteVehicle());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CarManualInteractiveActivity dashboard = ManualTestSupport.dashboard();

        ManualTestSupport.tapRow(dashboard, R.id.car_manual_dashboard_list, "Rescue sheet");

        // The one-element array lets the lambda pass the intent out, because a lambda cannot
        // assign a captured local variable.
        Intent[] viewer = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the wait keeps the first one
        // started after the tap.
        ManualTestSupport.waitFor(() -> (viewer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
        assertEquals("application/pdf", viewer[0].getType());
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rescue-compact.pdf");
        // Decoded as ISO-8859-1, each byte maps to one char, so the check sees the file's first
        // four bytes as the %PDF header.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    @Test
    public void theRescueSheetOpenedFromTheSearchLeavesNoLoadingDialog() throws Exception {
        ManualTestSupport.storedManual(VehiclesManager.getUserFavouriteVehicle());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CarManualInteractiveActivity dashboard = ManualTestSupport.dashboard();
        ManualTestSupport.search(dashboard, "Rescue", "Rescue sheet");
        // This time the rescue sheet is tapped in the search results rather than in the dashboard
        // list.
        ManualTestSupport.tapRow(dashboard, R.id.search_recyclerView, "Rescue sheet");

        ManualTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        ManualTestSupport.waitFor(() -> true);
        // No progress fragment with this tag may remain once the viewer has been started.
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("fragment_custom_progress"));
    }
}
