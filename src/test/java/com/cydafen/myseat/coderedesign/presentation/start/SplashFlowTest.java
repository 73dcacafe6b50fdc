package com.cydafen.myseat.coderedesign.presentation.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydafen.myseat.coderedesign.presentation.forceupdate.ModalForceUpdateFragment;
import com.cydafen.myseat.coderedesign.presentation.maintenanceinit.ModalMaintenanceInitFragment;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;

import com.cydafen.myseat.coderedesign.presentation.selectcountry.SelectCountryActivity;
import com.cydafen.myseat.coderedesign.presentation.splash.SplashActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** The splash: health check, texts, tracking consents, deprecation, force update, maintenance, next screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }


    @Before
    public void resetBackend() throws Exception {
        StartFlow.freshProcess();
        StandInBackend.reset();
    }

    @Test
    public void aNewUserMovesOnToCountrySelection() throws Exception {
        SplashActivity splash = StartFlow.start(SplashActivity.class, null);

        StartFlow.assertShowsNoKeys(splash.getWindow().getDecorView());
        assertEquals(SelectCountryActivity.class.getName(), StartFlow.nextScreen());
    }

    @Test
    public void aBackendDownShowsItsErrorDialogAndStaysOnTheSplash() {
        // The backend is made unavailable before the splash starts, so its first calls fail.
        StandInBackend.setAvailable(false);

        SplashActivity activity = StartFlow.start(SplashActivity.class, null);

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("BackendErrorDialogFragment"));
        // nextScreen gives null when nothing was started, so the splash did not move on.
        assertNull(StartFlow.nextScreen());
    }

    @Test
    public void maintenanceShowsTheMaintenanceModal() {
        StandInBackend.configure("maintenance", "true");

        StartFlow.start(SplashActivity.class, null);

        Intent next = StartFlow.next();
        assertEquals(ModalParentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ModalFlowEnum.FLOW_MAINTENANCE_MODE, next.getSerializableExtra("EXTRA_FLOW"));
        ModalParentActivity modal = StartFlow.start(ModalParentActivity.class, next);
        assertTrue(modal.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ModalMaintenanceInitFragment));
    }

    @Test
    public void anOldVersionWithACountryChosenShowsTheForceUpdateModal() {
        // A country is chosen first, and the following next() takes the tracking consents intent
        // off the started queue, so the later next() returns the splash's own intent.
        StartFlow.chooseCountry(StartFlow.start(SelectCountryActivity.class, null), "ES", "Spain");
        StartFlow.next();
        // Both the android and the default entries carry the same minimum version, so the check is
        // met whichever entry the app reads.
        StandInBackend.configure("forceUpdate", "{\"android\": {\"minVersion\": \"999.0\"}, \"default\": {\"minVersion\": \"999.0\"}}");

        StartFlow.start(SplashActivity.class, null);

        Intent next = StartFlow.next();
        assertEquals(ModalParentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ModalFlowEnum.FLOW_FORCE_UPDATE, next.getSerializableExtra("EXTRA_FLOW"));
        ModalParentActivity modal = StartFlow.start(ModalParentActivity.class, next);
        assertTrue(modal.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ModalForceUpdateFragment));
    }
}
