package com.cydafen.myseat.oldcode.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.controller.CarManualManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInBackend;

/** The car's interactive manual downloaded from the download screen, stored, and opened. */
@RunWith(RobolectricTestRunner.class)
public class CarManualDownloadTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        StandInBackend.stop();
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
        button.performClick();

        ManualTestSupport.next(CarManualInteractiveActivity.class);
        assertEquals(2, CarManualManager.getAllTeils().size());
    }
}
