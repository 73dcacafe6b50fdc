/*
 * Before each test the backend is reset and a new StandInConnection is taken from dongleNearby.
 * The first test pairs with the right PIN. It then broadcasts an ACL-connected event for the
 * dongle's address and expects DataPlugService to be started. It runs the service itself and waits
 * for the odometer value placed on the device to reach the dongle metrics. Last, it reads the
 * serial, software and database versions from the settings screen. The second test lets a wrong
 * PIN run through its resends, then checks the error view and that no vehicle was stored, and that
 * "try again" keeps the PIN. The third test drives GeneralTaskWithTimerAsync directly and checks
 * that its timeout cancels the work's Job.
 */
package com.cydafen.myseat.coderedesign.presentation.service;

import static com.cydafen.myseat.coderedesign.presentation.garage.CarTestSupport.*;
import static com.cydafen.myseat.coderedesign.presentation.service.DataPlugSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskWithTimerAsync;
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;
import com.cydafen.myseat.coderedesign.presentation.settings.DataPlugSettingsActivity;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.managers.DongleMetricsManager;
import com.mivanix.datlib.DataElement;
import com.mivanix.datlib.DataObject;
import com.mivanix.datlib.StandInConnection;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Job;

import standin.backend.StandInBackend;

/** Pairing a car's DataPlug from the garage's "Add a car" modal, with the dongle stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataPlugPairingTest {

    /**
     * Replaced in setUp, so no test sees another test's device state.
     */
    private StandInConnection device;

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        StandInBackend.reset();
        device = dongleNearby();
    }

    @Test
    public void theRightPinPairsTheCar() throws Exception {
        // pair takes the modal through PIN pairing and returns it on its final screen.
        ModalParentActivity modal = pair(device);
        assertTrue(shown(modal, R.id.tvCarAddedTitle));

        // the dongle's Bluetooth link comes up: the app starts its dongle service, which subscribes
        // the car's signals and stores what the dongle sends
        DataObject odometer = new DataObject(20);
        // The element carries 12500 with unit "km"; it is later expected back as the stored total
        // distance.
        odometer.addElement(new DataElement(21, 0, 12500, 0, 0, "km"));
        // Queued on the device before the service starts, so the service finds it when it
        // subscribes.
        device.putDataObject(odometer);
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's receivers. The device extra is the remote
        // device at ADDRESS.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .setPackage(app.getPackageName())
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)));
        // Runs pending main-looper work so the receiver acts on the broadcast.
        idle(0);
        // Robolectric only records service starts, so the test reads the intent and builds the
        // service itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DataPlugService.class.getName(), started.getComponent().getClassName());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = started.getComponent();
        // Registers the service as running, so any lookup of running services through
        // ActivityManager finds it.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        Robolectric.buildService(DataPlugService.class, started).create().startCommand(0, 1);
        DongleMetricsManager metrics = new DongleMetricsManager(DatabaseHelper.getHelper().getDongleMetricsDao());
        // Polls until the service has stored metrics for VIN.
        waitFor(() -> metrics.getDongleMetricsByVin(VIN) != null);
        // The distance is stored as the text "12500".
        assertEquals("12500", metrics.getDongleMetricsByVin(VIN).getTotalDistance());

        // the DataPlug settings screen shows the paired dongle
        DataPlugSettingsActivity settings = Robolectric.buildActivity(DataPlugSettingsActivity.class,
                DataPlugSettingsActivity.Companion.makeIntent(app, VehiclesManager.getVehicleByVin(VIN))).setup().get();
        idle(500);
        assertEquals("DP0000000001", text(settings, R.id.dataplugSettingsSNTv));
        assertEquals("2.1.0", text(settings, R.id.dataplugSettingsSoftwareCodeTv));
        assertEquals("1", text(settings, R.id.dataplugSettingsDatabaseVersionTv));
    }

    /**
     * The cast fails if the id does not belong to a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aWrongPinIsRefusedAndTheCarIsNotAdded() throws Exception {
        // searchDongle goes only as far as the PIN entry.
        ModalParentActivity modal = searchDongle();
        enterPin(modal, "K7M2P9X5");
        // the PIN is sent again every five seconds, five times
        for (int i = 0; i < 6; i++) {
            idle(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        idle(500);
        // Only once every send has failed does the invalid-code view appear.
        assertTrue(shown(modal, R.id.invalidDataPlugCodeTV));
        StartFlow.assertShowsNoKeys(modal.getWindow().getDecorView());
        // No vehicle was stored for VIN.
        assertNull(VehiclesManager.getVehicleByVin(VIN));

        // "try again" brings the PIN entry back with the PIN typed
        modal.findViewById(R.id.invalidDataPlugBtn).performClick();
        // Runs the click's work before the field is read.
        idle(0);
        assertEquals("K7M2P9X5", ((SeatEditTextRedesign) modal.findViewById(R.id.fragmentModalIntroCodeEt)).getText());
    }

    @Test
    public void theSearchTimeoutCancelsTheWorkItWasGiven() throws Exception {
        // The empty braces make an anonymous subclass; only the inherited
        // executeTaskAsyncWithTimeout is used.
        GeneralTaskWithTimerAsync<Unit> search = new GeneralTaskWithTimerAsync<Unit>() { };
        // The AtomicReference, latch and array let the lambdas report to the test thread.
        AtomicReference<Job> work = new AtomicReference<>();
        CountDownLatch started = new CountDownLatch(1);
        boolean[] timedOut = {false};
        // The lambda acts as a Kotlin suspend function called from Java: it receives the
        // continuation, records the Job in its context and returns delay's result.
        search.executeTaskAsyncWithTimeout(continuation -> {
            work.set(continuation.getContext().get(Job.Key));
            started.countDown();
            // A 60 s delay outlasts the timeout of 5, so only the timeout can end it.
            return DelayKt.delay(60_000, continuation);
        }, 5, () -> timedOut[0] = true);

        // Waits up to 5 real seconds for the work to begin before time is advanced.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // Advances the main looper by 5 seconds, matching the timeout of 5 given above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(timedOut[0]);
        // The timeout cancelled the Job the work ran in, not just its own callback.
        assertTrue(work.get().isCancelled());
    }
}
