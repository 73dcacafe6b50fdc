package com.cydafen.myseat.coderedesign.presentation.settings;

import static com.cydafen.myseat.coderedesign.presentation.garage.CarTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.dataprotection.DataProtectionViewModel;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.example.security.CryptoUtils;
import com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.model.Settings;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandInBackend;

/** The settings screen: the notifications switch, sent to the backend when the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }


    /**
     * The backend is reset before logging in, so each test's login runs against a backend without
     * the previous test's settings.
     */
    @Before
    public void logInFresh() throws Exception {
        StandInBackend.reset();
        logIn();
    }

    /**
     * Scans only the rows the RecyclerView has attached and returns the first switch with
     * itemSettingsSw. It gives null when no attached row holds one, which callers assert against,
     * so the notifications row must be among the rows laid out.
     */
    private static Switch notificationsSwitch(SettingsActivity settings) {
        RecyclerView list = settings.findViewById(R.id.activitySettingRv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View sw = list.getChildAt(i).findViewById(R.id.itemSettingsSw);
            if (sw != null) {
                return (Switch) sw;
            }
        }
        return null;
    }

    /**
     * Controller of the screen opened by openAndFlipNotifications, kept so close can drive its
     * lifecycle; it is null until that method has run.
     */
    private ActivityController<SettingsActivity> screen;

    /** Opens the screen and flips the notifications switch by its row; gives the old state. */
    private boolean openAndFlipNotifications() throws Exception {
        // The idle gives the list time to load before its rows are searched.
        screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle(1500);
        Switch before = notificationsSwitch(screen.get());
        assertNotNull(before);
        boolean was = before.isChecked();

        // Climbs from the switch to the RecyclerView's direct child, the whole row, so the click
        // lands on the row as a user's tap on it would.
        View row = before;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        return was;
    }

    private void close() throws Exception {
        // Pause, stop and destroy run in the order a closing screen takes. The idle then lets
        // background work post back to the main looper before the test reads preferences or the
        // backend.
        screen.pause().stop().destroy();
        idle(1500);
    }

    private static Settings backendSettings() throws Exception {
        return ServicesManager.getAccountAdapter().getCustomerSettings().execute().body().getData();
    }

    /** The offers choice of the favourite dealer screen, saved as that screen saves it. */
    private static void chooseOffers(boolean offers) throws Exception {
        // The view model comes from Koin, as the favourite dealer screen gets it. waitFor then
        // polls until the save-finished value is set, so the backend holds the choice before the
        // test goes on.
        DataProtectionViewModel dataProtection = KoinJavaComponent.get(DataProtectionViewModel.class);
        dataProtection.updateSettings(offers);
        waitFor(() -> dataProtection.getSaveSettingsFinish().getValue() != null);
    }

    @Test
    public void theNotificationsSwitchIsSavedWhenTheScreenCloses() throws Exception {
        // The expected values are the opposite of was, so the test holds whichever state the
        // switch starts in.
        boolean was = openAndFlipNotifications();
        close();
        assertEquals(!was, ApplicationUtils.isUpdatesNotificationActive());

        // A second instance of the screen reads the stored state back after the first one was
        // destroyed.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle(1500);
        assertEquals(!was, notificationsSwitch(again).isChecked());
    }

    @Test
    public void theOffersDeclinedStayDeclinedWhenTheNotificationsAreSwitchedOn() throws Exception {
        // a country with offers, whose offers the user declined at registration (the favourite
        // dealer screen sends them so)
        assertTrue(DatabaseUpdatesManager.getCountryFeatures("ES", 0L));
        // Declining offers first means the later check of OFFERS as false shows that switching
        // notifications on did not overwrite it.
        chooseOffers(false);
        // with a car paired as the pairing stores it, whose DataPlug row the screen shows
        UserVehiclesEntity car = new UserVehiclesEntity();
        // The dongle identifier is stored encrypted with CryptoUtils, and the test later expects
        // the DataPlug row to show it as plain text.
        car.setVin("ZZZAA1ABCDE123456");
        car.setCarName("My compact");
        car.setPaired(true);
        car.setPinDongle(CryptoUtils.getInstance().encrypt("DP0000000001"));
        VehiclesManager.storeUserVehicle(car);

        // assertFalse requires notifications to start off, so the flip turns them on, as the test
        // name demands.
        assertFalse(openAndFlipNotifications());
        assertEquals("DP0000000001", ((TextView) screen.get().findViewById(R.id.dataPlugUpdateIdTv)).getText().toString());
        StartFlow.assertShowsNoKeys(screen.get().getWindow().getDecorView());
        // all rows laid out
        RecyclerView rows = screen.get().findViewById(R.id.activitySettingRv);
        // Measuring with zero specs and laying out on a 1000 by 5000 box lets the list attach more
        // rows than the first pass did, so the key check covers them too.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        StartFlow.assertShowsNoKeys(rows);
        close();

        // After close, the backend must hold notifications on, CAR_STATUS on and OFFERS still
        // false as declined above.
        Settings sent = backendSettings();
        assertTrue(sent.isNotificationActive());
        assertEquals(true, sent.getNotificationStatus().get("CAR_STATUS"));
        assertEquals(false, sent.getNotificationStatus().get("OFFERS"));
    }

    @Test
    public void offersAcceptedThenDeclinedAreStoredAsDeclined() throws Exception {
        // offers accepted at an earlier registration, then declined on the favourite dealer screen
        assertTrue(DatabaseUpdatesManager.getCountryFeatures("ES", 0L));
        // The accepted choice is confirmed on the backend before declining, so the second call is
        // a real change from true to false.
        chooseOffers(true);
        assertEquals(true, backendSettings().getNotificationStatus().get("OFFERS"));

        chooseOffers(false);

        // The decline must show both in the device preference and on the backend.
        assertFalse(ApplicationUtils.isOffersNotificationActive());
        assertEquals(false, backendSettings().getNotificationStatus().get("OFFERS"));
    }

    @Test
    public void aChangeTheBackendRefusesIsNotStoredOnTheDevice() throws Exception {
        // The stored state is read before any change, to compare with after the refused save.
        boolean updates = ApplicationUtils.isUpdatesNotificationActive();
        openAndFlipNotifications();
        // The backend is unavailable only around close, where the change is sent; the finally
        // brings it back even when close throws.
        StandInBackend.setAvailable(false);
        try {
            close();
        } finally {
            StandInBackend.setAvailable(true);
        }
        // The device value must equal the one read before the flip, so a refused change is not
        // kept locally.
        assertEquals(updates, ApplicationUtils.isUpdatesNotificationActive());
    }
}
