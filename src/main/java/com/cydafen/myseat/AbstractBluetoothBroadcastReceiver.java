/*
 * Turns Android Bluetooth broadcasts into abstract callbacks that a subclass implements. A caller
 * registers the receiver against an activity with register and removes it with unregister.
 * onReceive dispatches on the intent action: discovery start and finish, adapter on and off, and
 * bond-state changes each reach a callback. Found-device broadcasts are only logged and reach no
 * callback.
 */
package com.cydafen.myseat;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.cydafen.myseat.oldcode.utils.BluetoothUtils;
import com.cydafen.myseat.oldcode.utils.Log;

public abstract class AbstractBluetoothBroadcastReceiver extends BroadcastReceiver {

    private final static String TAG = AbstractBluetoothBroadcastReceiver.class.getSimpleName();

    /**
     * Registers this same instance five times, each with its own single-action filter. From API 33
     * the RECEIVER_NOT_EXPORTED flag keeps the receiver from getting broadcasts sent by other
     * apps; older versions take no flag.
     */
    public void register(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED), Context.RECEIVER_NOT_EXPORTED);
            activity.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED), Context.RECEIVER_NOT_EXPORTED);
            activity.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_FOUND), Context.RECEIVER_NOT_EXPORTED);
            activity.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            activity.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
            activity.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            activity.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            activity.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            activity.registerReceiver(this, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        }
    }

    /**
     * One call drops all five registrations at once, because they share this instance. Android
     * throws IllegalArgumentException if the receiver was never registered with this activity.
     */
    public void unregister(Activity activity) {
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final BluetoothDevice remoteDevice;
        switch (intent.getAction()) {
            case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                Log.d(TAG, "BluetoothAdapter.ACTION_DISCOVERY_STARTED, clearBluetoothLEListeners devices");
                onDiscoveryStarted();
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                onDiscoveryFinished();
                break;
            case BluetoothDevice.ACTION_FOUND:
                // When Bluetooth is reported unavailable, the device extra is never read and
                // nothing is logged.
                if (!BluetoothUtils.isBluetoothAvailable()) {
                    break;
                }

                // The found device is logged but not passed on, so subclasses never hear about
                // discovered devices.
                remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.d(TAG, "BluetoothAdapter.ACTION_FOUND " + remoteDevice.getAddress() + " name: " + remoteDevice.getName());
                Log.d(TAG, "Bluetooth discovery aborted as found device is known dongle");
                break;
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED: {
                Log.d(TAG, "BluetoothAdapter.ACTION_BOND_STATE_CHANGED");

                if (!BluetoothUtils.isBluetoothAvailable()) {
                    break;
                }

                // The bond state is read from the device object rather than from the intent's
                // bond-state extra. The inner switch only logs, and every state, matched or not,
                // is then forwarded to onBondedStateChanged.
                remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (remoteDevice.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        Log.d(TAG, remoteDevice.getName() + " is pairing");

                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d(TAG, remoteDevice.getName() + " bonded!");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.d(TAG, remoteDevice.getName() + " bond canceled, remove from the list");
                        break;
                }

                onBondedStateChanged(remoteDevice.getBondState());
                break;
            }
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // -1 is the fallback when the extra is missing. Every value other than STATE_ON
                // falls into the else branch. For example, STATE_TURNING_ON or a missing extra
                // (-1) both call onBluetoothTurnedOff.
                int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (bluetoothState == BluetoothAdapter.STATE_ON) {
                    Log.d(TAG, "BluetoothAdapter.ACTION_STATE_CHANGED turned on ");
                    onBluetoothTurnedOn();
                } else {
                    Log.d(TAG, "BluetoothAdapter.ACTION_STATE_CHANGED turned off ");
                    onBluetoothTurnedOff();
                }
        }
    }

    /**
     * Receives a BluetoothDevice BOND_* value taken from the device at the time the broadcast is
     * handled.
     */
    protected abstract void onBondedStateChanged(int bondState);

    protected abstract void onBluetoothTurnedOn();

    protected abstract void onBluetoothTurnedOff();

    /**
     * Discovery callbacks fire on the adapter's own start and finish broadcasts, with no filtering
     * by device.
     */
    protected abstract void onDiscoveryStarted();

    protected abstract void onDiscoveryFinished();
}
