package com.cydafen.myseat.coderedesign.presentation.service;

import static com.cydafen.myseat.coderedesign.presentation.garage.CarTestSupport.*;
import static com.cydafen.myseat.coderedesign.presentation.service.DataPlugSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.components.DatLibraryUpdateComponentImpl;
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity;
import com.cydafen.myseat.coderedesign.presentation.home.HomeViewModel;
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.AlertDetailActivity;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;
import com.cydafen.myseat.coderedesign.presentation.settings.DataPlugSettingsActivity;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.mivanix.datlib.IUpdateProgressListener;
import com.mivanix.datlib.StandInConnection;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.StandInBackend;

/** The DataPlug's jobs after pairing: token reconnection, firmware update, PDU requests and the warning lights they bring. */
@RunWith(RobolectricTestRunner.class)
public class DataPlugJobsTest {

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

    /** Starts the dongle service as the app does at start. */
    private static DataPlugService startService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, DataPlugService.class).setAction(DataPlugService.ACTION_SERVICE_START);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = start.getComponent();
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        DataPlugService service = Robolectric.buildService(DataPlugService.class, start).create().startCommand(0, 1).get();
        idle(500);
        return service;
    }

    @Test
    public void aPairedDongleReconnectsWithItsStoredTokenAndARefusedTokenLeavesItUnauthenticated() throws Exception {
        pair(device);
        // the car is left and reached again: the dongle service finds the dongle and uses the
        // token the PIN pairing stored, not the PIN
        device.disconnect();
        DataPlugService service = startService();
        dongleInRange();
        waitFor(() -> device.isAuthenticatedByToken());
        assertFalse(device.isAuthenticatedByPIN());
        waitFor(() -> service.getDataPlugManager().getDataPlugView().getVinCarConnected().getValue() != null);

        // the dongle forgets the token it issued: the next reconnection is refused, and the
        // service, still connected, neither retries nor subscribes
        device.resetToken();
        device.disconnect();
        idle(200);
        service.onStartCommand(new Intent().setAction(DataPlugService.ACTION_SERVICE_RESET), 0, 2);
        idle(500);
        dongleInRange();
        idle(1000);
        assertTrue(device.isConnected());
        assertFalse(device.isAuthenticatedByToken() || device.isAuthenticatedByPIN());
        assertFalse(service.getDataPlugManager().isConnectedAndAuthenticated());
    }

    @Test
    public void aNewDataPlugUpdateIsFetchedAndInstalledFromTheSettingsScreen() throws Exception {
        // the backend offers the dongle a database newer than its own (1)
        StandInBackend.configure("dataPlugUpdate", "{\"datFileBase64\": \"AAECAwQFBgc=\", "
                + "\"sigFileBase64\": \"CAkKCwwNDg8=\", \"dbVersion\": \"2\"}");
        pair(device);
        Application app = RuntimeEnvironment.getApplication();
        DataPlugSettingsActivity settings = Robolectric.buildActivity(DataPlugSettingsActivity.class,
                DataPlugSettingsActivity.Companion.makeIntent(app, VehiclesManager.getVehicleByVin(VIN))).setup().get();
        idle(500);
        assertTrue(shown(settings, R.id.dataplugSettingsInstallUpdateBtn));
        assertTrue(shown(settings, R.id.dataPlugSettingsNewVersionContainer));
        assertFalse(shown(settings, R.id.dataplugSettingsSoftwareUpdatedTv));
        StartFlow.assertShowsNoKeys(settings.getWindow().getDecorView());
        settings.findViewById(R.id.dataplugSettingsInstallUpdateBtn).performClick();
        ShadowActivity.IntentForResult progress = shadowOf(settings).getNextStartedActivityForResult();
        ModalParentActivity modal = Robolectric.buildActivity(ModalParentActivity.class, progress.intent).setup().get();
        waitFor(modal::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modal).getResultCode());
        shadowOf(settings).receiveResult(progress.intent, Activity.RESULT_OK, null);
        idle(500);
        assertTrue(shown(settings, R.id.dataplugSettingsSoftwareUpdatedTv));
        assertFalse(shown(settings, R.id.dataplugSettingsInstallUpdateBtn));
    }

    @Test
    public void anUpdateTheLibraryCannotStartIsReportedAsFailed() throws Exception {
        StandInConnection closed = new StandInConnection() {
            @Override
            public void performUpdateAsync(File dataFile, File signFile, IUpdateProgressListener listener) throws IOException {
                throw new IOException("connection closed");
            }
        };
        AtomicReference<Exception> failed = new AtomicReference<>();
        File file = File.createTempFile("update", ".dat");
        new DatLibraryUpdateComponentImpl(closed).updateDataPlug(file, file, new IUpdateProgressListener() {
            @Override public void onUpdateStarted() { }
            @Override public void onProgressChanged(Float progress) { }
            @Override public void onUpdateSuccess() { }
            @Override public void onUpdateFailed(Exception e) { failed.set(e); }
        });
        assertEquals("connection closed", failed.get().getMessage());
    }

    @Test
    public void theWarningLightsPduRequestsReachTheDongleAndItsAnswersComeBackAsWarningLights() throws Exception {
        // the backend's tingle tour asks the gateway ECU (25) for the ECUs installed and active
        // (rows 0 to 2: ids and the mask of those present) and its part and serial number (rows 3
        // and 4); the ECU it reports (9) is asked next. Its data collector then asks for one value.
        ActivityController<HomeActivity> home = warningLights(9);
        long uploaded = System.currentTimeMillis();
        assertTrue(StandInBackend.posted("fingerprints").toString().contains("5Q0907530"));
        JsonObject measurement = StandInBackend.posted("vcfMeasurements").get(0);
        assertEquals(VIN, measurement.get("vin").getAsString());
        assertEquals("[98,2,189,0,0,2]", measurement.get("data").toString());

        // a minute after the upload the app asks for the car's warnings (answers to earlier tests'
        // uploads come sooner): the backend's rules make the two engine faults the engine warning
        // light, which home keeps (65540)
        HomeViewModel model = KoinJavaComponent.get(HomeViewModel.class);
        StartFlow.until(() -> answeredAt() > uploaded + 55_000, 90_000);
        StartFlow.until(() -> !model.getSavedWarnings(VIN).isEmpty(), 5_000);
        assertEquals(Collections.singletonList("65540"), model.mapWarnings(model.getSavedWarnings(VIN)));

        // back on home, the light (from the alert table the login downloaded) is its warnings
        // card, and as the car's only alert it opens the alert's detail
        long answered = answeredAt();
        home.pause().resume();
        idle(1000);
        RecyclerView slider = home.get().findViewById(R.id.homeAlertsRv);
        assertEquals("Car issues", StartFlow.texts(slider.getChildAt(0)).get(0));
        slider.getChildAt(0).performClick();
        AlertDetailActivity detail = Robolectric.buildActivity(AlertDetailActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        idle(1000);
        assertEquals("Engine fault", ((TextView) detail.findViewById(R.id.softAlertDetailTitleTV)).getText().toString());
        StartFlow.assertShowsNoKeys(detail.getWindow().getDecorView());

        // home's return asked again after a new upload: the same answer keeps one light
        StartFlow.until(() -> answeredAt() > answered, 90_000);
        assertTrue(answeredAt() > answered);
        StartFlow.until(() -> model.getSavedWarnings(VIN).size() > 1, 3000);
        assertEquals(Collections.singletonList("65540"), model.mapWarnings(model.getSavedWarnings(VIN)));
    }

    /** When the app last had the car's warnings answered. */
    private static long answeredAt() {
        return SharedPreferencesManager.getLongValue("MY_SEAT_TIMESTAMP_ALERTS");
    }

    @Test
    public void aGatewayThatReportsNoOtherEcuStillHasItsFingerprintAndMeasurementsUploaded() throws Exception {
        warningLights(0);
        assertTrue(StandInBackend.posted("fingerprints").toString().contains("5Q0907530"));
    }

    /** Runs home's warning-light requests against a gateway (25) that reports the ECU given (0: none). */
    private ActivityController<HomeActivity> warningLights(int child) throws Exception {
        StandInBackend.configure("vcfConfig", "{\"tingelTour\": {\"gatewayEcuIds\": [25], \"ecus\": ["
                + "{\"ecuId\": 25, \"nodeId\": 25, \"pduBatchRequests\": " + batch("gateway", 34, 241, 0, 5) + "}, "
                + "{\"ecuId\": 9, \"nodeId\": 9, \"pduBatchRequests\": " + batch("engine", 34, 241, 10, 5) + "}]}, "
                + "\"dataCollector\": {\"pduBatchRequests\": [" + batch("engineFaults", 34, 2, 189, 1) + "]}}");
        byte[] ids = {98, -15, 0, 25, (byte) child, 0, 0, 0, 0, 0, 0};
        device.putEcuAnswer(new byte[]{34, -15, 0}, ids);
        device.putEcuAnswer(new byte[]{34, -15, 1}, ids);
        device.putEcuAnswer(new byte[]{34, -15, 2}, new byte[]{98, -15, 2, 3});
        device.putEcuAnswer(new byte[]{34, -15, 3}, ascii("5Q0907530"));
        device.putEcuAnswer(new byte[]{34, -15, 4}, ascii("SN0042"));
        device.putEcuAnswer(new byte[]{34, 2, -67}, new byte[]{98, 2, -67, 0, 0, 2});
        pair(device);
        startService();
        // home, with the car shown connected, asks for the car's warning lights
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), false)).setup();
        waitFor(() -> !StandInBackend.posted("vcfMeasurements").isEmpty());
        return home;
    }

    /** One PDU batch on pin 6, UDS on CAN, of requests {service, a, b + i} for i below count. */
    private static String batch(String id, int service, int a, int b, int count) {
        StringBuilder requests = new StringBuilder();
        for (int i = 0; i < count; i++) {
            requests.append(i == 0 ? "" : ", ").append("{\"continueIfFail\": true, \"cpP2Max\": 50, \"cpRepeatReqCount\": 1, "
                    + "\"dataField\": [" + service + ", " + a + ", " + (b + i) + "], \"index\": " + i + "}");
        }
        return "{\"ID\": \"" + id + "\", \"protocol\": 0, \"startingTimeOut\": 100, \"interval\": 0, \"pin\": 6, "
                + "\"pduComParams\": [{\"id\": 1, \"value\": 500}], \"pduRequests\": [" + requests + "]}";
    }

    /** A positive answer (three header bytes) carrying the text. */
    private static byte[] ascii(String text) {
        byte[] answer = new byte[3 + text.length()];
        answer[0] = 98;
        System.arraycopy(text.getBytes(java.nio.charset.StandardCharsets.US_ASCII), 0, answer, 3, text.length());
        return answer;
    }
}
