/*
 * Holds two process-wide switches, whether scanning is allowed and whether a Bluetooth listener
 * may be added, plus a check that the default adapter exists and is enabled. Each switch has its
 * own lock, so reads and writes of one don't block the other. Both switches start true and are
 * logged whenever they are set.
 */
package com.cydafen.myseat.oldcode.utils;

import android.bluetooth.BluetoothAdapter;

public class BluetoothUtils {
    /**
     * Boxed Boolean read and written only under SCAN_LOCK and auto-unboxed in canScan();
     * addListener follows the same rule with LISTENER_LOCK.
     */
    private static Boolean scan = true;
    private static final Object SCAN_LOCK = new Object();
    private static Boolean addListener = true;
    private static final Object LISTENER_LOCK = new Object();
    public static final int REQUEST_BLUETOOTH = 0;

    public static void canScan(boolean b) {
        synchronized (SCAN_LOCK) {
            Log.d("SeatDATConnectionManager", "can scan changed from " + scan + " to " + b);
            scan = b;
        }
    }

    public static void canAddBluetoohlistener(boolean b) {
        synchronized (LISTENER_LOCK) {
            Log.d("SeatDATConnectionManager", "can canAddBluetoohlistner changed from " + addListener + " to " + b);
            addListener = b;
        }
    }

    public static boolean canScan() {
        boolean result;

        synchronized (SCAN_LOCK) {
            result = scan;
        }

        return result;
    }

    public static boolean canAddBluetoohlistener() {
        boolean result;
        synchronized (LISTENER_LOCK) {
            result = addListener;
        }
        return result;
    }

    /**
     * Check if Bluetooth is enabled to ask for it
     */
    public static boolean isBluetoothAvailable() {
        // getDefaultAdapter returns null on devices without Bluetooth, which yields false rather
        // than an exception.
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

        return btAdapter != null && btAdapter.isEnabled();
    }
}
