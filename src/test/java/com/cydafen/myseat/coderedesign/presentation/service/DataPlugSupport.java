package com.cydafen.myseat.coderedesign.presentation.service;

import static com.cydafen.myseat.coderedesign.presentation.garage.CarTestSupport.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;
import com.cydafen.myseat.oldcode.controller.AuditsUpdateManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;
import com.cydafen.myseat.oldcode.utils.CMSStringsUtils;
import com.mivanix.datlib.ConnectionFactory;
import com.mivanix.datlib.DataElement;
import com.mivanix.datlib.DataObject;
import com.mivanix.datlib.DiagnosticStatus;
import com.mivanix.datlib.StandInConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A logged-in user beside a car whose DataPlug (PIN K7M2P9X4) is bonded, and its pairing from the garage. */
final class DataPlugSupport {

    static final String VIN = "VSSZZZKJ2N0123456";
    static final String ADDRESS = "00:11:22:33:44:55";
    static final String PIN = "K7M2P9X4";

    private DataPlugSupport() {
    }

    /**
     * Logs in (with the texts the start downloads for the country and language) with Bluetooth and
     * location on; the dongle (named with its serial) holds the car's VIN.
     */
    static StandInConnection dongleNearby() throws Exception {
        logIn();
        CMSStringsUtils.getCountryStrings(RuntimeEnvironment.getApplication(), "ES", "en");
        StandInConnection device = (StandInConnection) ConnectionFactory.create();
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
        device.setPin(PIN);
        DataObject vin = new DataObject(10);
        vin.addElement(new DataElement(11, 0, VIN, 0, 0, ""));
        device.putDataObject(vin);
        return device;
    }

    /** The dongle shows up in the Bluetooth scan. */
    static void dongleInRange() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(adapter.getRemoteDevice(ADDRESS), null, -50, 0L));
        }
        idle(1000);
    }

    /** After the login's audits (among them the DataPlug update files), the garage's "Add a car" modal finds the dongle. */
    static ModalParentActivity searchDongle() throws Exception {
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
        return modal;
    }

    /** Types the PIN into the code field; the Connect button it enables is clicked. */
    static void enterPin(ModalParentActivity modal, String pin) throws Exception {
        ((SeatEditTextRedesign) modal.findViewById(R.id.fragmentModalIntroCodeEt)).setText(pin);
        idle(0);
        assertTrue(modal.findViewById(R.id.fragmentModalIntroCodeConnectBt).isEnabled());
        modal.findViewById(R.id.fragmentModalIntroCodeConnectBt).performClick();
    }

    /** Pairs the car with its PIN; the car's ignition makes the dongle report itself configured and connected, twice. */
    static ModalParentActivity pair(StandInConnection device) throws Exception {
        ModalParentActivity modal = searchDongle();
        enterPin(modal, PIN);
        idle(500);
        device.setDiagnosticStatus(DiagnosticStatus.CONFIGUREDANDCONNECTED);
        idle(1500);
        device.setDiagnosticStatus(DiagnosticStatus.CONFIGUREDANDCONNECTED);
        idle(1500);
        assertTrue(VehiclesManager.getVehicleByVin(VIN).isPaired());
        return modal;
    }
}
