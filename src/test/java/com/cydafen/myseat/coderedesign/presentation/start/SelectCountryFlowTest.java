package com.cydafen.myseat.coderedesign.presentation.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydafen.myseat.coderedesign.presentation.selectcountry.SelectCountryActivity;
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.TrackingConsentsActivity;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;

import net.norlanex.localresmanager.ResourceManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** Country and language selection: the country's data downloaded, the choice stored, the app moves on. */
@RunWith(RobolectricTestRunner.class)
public class SelectCountryFlowTest {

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
    public void choosingACountryStoresItAndMovesOnToTrackingConsents() {
        SelectCountryActivity activity = StartFlow.start(SelectCountryActivity.class, null);

        StartFlow.chooseCountry(activity, "ES", "Spain");

        assertEquals("ES", ApplicationUtils.getAppCountry());
        assertEquals("es", ApplicationUtils.getAppLanguage());
        assertEquals(TrackingConsentsActivity.class.getName(), StartFlow.nextScreen());
        assertTrue(activity.isFinishing());
        assertEquals("Bienvenido", ResourceManager.getInstance(activity).getText("myseat_backend_welcome").toString());
    }
}
