package com.cydafen.myseat.coderedesign.presentation.service;

import static com.cydafen.myseat.coderedesign.presentation.garage.CarTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.location.LocationManager;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign;
import com.cydafen.myseat.coderedesign.presentation.garage.GarageActivity;
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;
import com.cydafen.myseat.coderedesign.presentation.settings.DataPlugSettingsActivity;
import com.cydafen.myseat.oldcode.controller.AuditsUpdateManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.mivanix.datlib.ConnectionFactory;
import com.mivanix.datlib.DataElement;
import com.mivanix.datlib.DataObject;
import com.mivanix.datlib.DiagnosticStatus;
import com.mivanix.datlib.StandInConnection;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.google.gson.JsonObject;

import java.util.Collections;

import standin.backend.StandInBackend;

/** The DataPlug's jobs after pairing: token reconnection, firmware update, PDU requests. */
@RunWith(RobolectricTestRunner.class)
public class DataPlugJobsTest {

    private static final String VIN = "VSSZZZKJ2N0123456";
    private static final String ADDRESS = "00:11:22:33:44:55";

    private StandInConnection device;

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        StandInBackend.reset();
        // the dongle outlives the test's process: it drops the link and the listeners of the last one
        device = (StandInConnection) ConnectionFactory.create();
        device.disconnect();
        device.clearConnectionListener();
        device.clearAllDataListeners();
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice dongle = adapter.getRemoteDevice(ADDRESS);
        shadowOf(dongle).setName("DP_2_DP0000000001");
        shadowOf(adapter).setBondedDevices(Collections.singleton(dongle));
        device.setPin("1234");
        DataObject vin = new DataObject(10);
        vin.addElement(new DataElement(11, 0, VIN, 0, 0, ""));
        device.putDataObject(vin);
    }

    /** The dongle shows up in the Bluetooth scan. */
    private static void dongleInRange() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(adapter.getRemoteDevice(ADDRESS), null, -50, 0L));
        }
        idle(1000);
    }

    /** Pairs the car with PIN 1234 from the garage's "Add a car" modal, as DataPlugPairingTest does. */
    private void pair() throws Exception {
        // the login's audits, among them the DataPlug update files
        assertTrue(AuditsUpdateManager.updateAudits(RuntimeEnvironment.getApplication(), "ES",
                AuditsUpdateManager.TYPE_LOGIN, null));
        idle(500);
        GarageActivity garage = garage();
        garage.findViewById(R.id.activityGarageAddCarBtn).performClick();
        Intent next = shadowOf(garage).getNextStartedActivityForResult().intent;
        ModalParentActivity modal = Robolectric.buildActivity(ModalParentActivity.class, next).setup().get();
        idle(0);
        modal.findViewById(R.id.fragmentModalConnectDataPlugBt).performClick();
        idle(500);
        dongleInRange();
        ((SeatEditTextRedesign) modal.findViewById(R.id.fragmentModalIntroCodeEt)).setText("1234");
        idle(0);
        modal.findViewById(R.id.fragmentModalIntroCodeConnectBt).performClick();
        idle(500);
        device.setDiagnosticStatus(DiagnosticStatus.CONFIGUREDANDCONNECTED);
        idle(1500);
        device.setDiagnosticStatus(DiagnosticStatus.CONFIGUREDANDCONNECTED);
        idle(1500);
        assertTrue(VehiclesManager.getVehicleByVin(VIN).isPaired());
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
        pair();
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
        pair();
        Application app = RuntimeEnvironment.getApplication();
        DataPlugSettingsActivity settings = Robolectric.buildActivity(DataPlugSettingsActivity.class,
                DataPlugSettingsActivity.Companion.makeIntent(app, VehiclesManager.getVehicleByVin(VIN))).setup().get();
        idle(500);
        assertTrue(shown(settings, R.id.dataplugSettingsInstallUpdateBtn));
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
    public void theWarningLightsPduRequestsReachTheDongleAndItsAnswersAreUploaded() throws Exception {
        // the backend's tingle tour asks the gateway ECU (25) for the ECUs installed and active
        // (rows 0 to 2: ids and the mask of those present) and its part and serial number (rows 3
        // and 4); the ECU it reports (9) is asked next. Its data collector then asks for one value.
        warningLights(9);
        assertTrue(StandInBackend.posted("fingerprints").toString().contains("5Q0907530"));
        JsonObject measurement = StandInBackend.posted("vcfMeasurements").get(0);
        assertEquals(VIN, measurement.get("vin").getAsString());
        assertEquals("[98,2,189,0,48,57]", measurement.get("data").toString());
    }

    @Test
    public void aGatewayThatReportsNoOtherEcuStillHasItsFingerprintAndMeasurementsUploaded() throws Exception {
        warningLights(0);
        assertTrue(StandInBackend.posted("fingerprints").toString().contains("5Q0907530"));
    }

    /** Runs home's warning-light requests against a gateway (25) that reports the ECU given (0: none). */
    private void warningLights(int child) throws Exception {
        StandInBackend.configure("vcfConfig", "{\"tingelTour\": {\"gatewayEcuIds\": [25], \"ecus\": ["
                + "{\"ecuId\": 25, \"nodeId\": 25, \"pduBatchRequests\": " + batch("gateway", 34, 241, 0, 5) + "}, "
                + "{\"ecuId\": 9, \"nodeId\": 9, \"pduBatchRequests\": " + batch("engine", 34, 241, 10, 5) + "}]}, "
                + "\"dataCollector\": {\"pduBatchRequests\": [" + batch("odometer", 34, 2, 189, 1) + "]}}");
        byte[] ids = {98, -15, 0, 25, (byte) child, 0, 0, 0, 0, 0, 0};
        device.putEcuAnswer(new byte[]{34, -15, 0}, ids);
        device.putEcuAnswer(new byte[]{34, -15, 1}, ids);
        device.putEcuAnswer(new byte[]{34, -15, 2}, new byte[]{98, -15, 2, 3});
        device.putEcuAnswer(new byte[]{34, -15, 3}, ascii("5Q0907530"));
        device.putEcuAnswer(new byte[]{34, -15, 4}, ascii("SN0042"));
        device.putEcuAnswer(new byte[]{34, 2, -67}, new byte[]{98, 2, -67, 0, 48, 57});
        pair();
        startService();
        // home, with the car shown connected, asks for the car's warning lights
        Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), false)).setup();
        waitFor(() -> !StandInBackend.posted("vcfMeasurements").isEmpty());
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
