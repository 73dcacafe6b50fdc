/*
 * Reacts to the Bluetooth broadcasts the helper registers for. Bond-state changes are only logged.
 * Adapter-state changes update dataPlugView.bluetoothAdapterState, and power-up also schedules a
 * delayed start of the dongle service on a single file-level timer, which a later power-down
 * cancels.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.extensions

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent

import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothHelper
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.BluetoothAdapterStateConstants
import com.cydafen.myseat.oldcode.utils.Log

import java.util.Timer
import java.util.TimerTask

/**
 * Declared at top level, so every helper instance in the process shares this one timer. Null means
 * no start is scheduled.
 */
private var dongleServiceTimer: Timer? = null

/**
 * A null intent, or any action other than these two, matches neither branch and does nothing.
 */
internal fun DataPlugBluetoothHelper.onReceiveData(intent: Intent?) {
    if (intent?.action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
        // BluetoothDevice.ERROR is the fallback when the extra is missing; it and any unlisted
        // value fall through the when with no effect.
        val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
        when (state) {
            BluetoothDevice.BOND_NONE -> {
                Log.d(DataPlugBluetoothHelper.TAG, "onReceiveData: BOND_NONE")
            }
            BluetoothDevice.BOND_BONDING -> {
                Log.d(DataPlugBluetoothHelper.TAG, "onReceiveData: BOND_BONDING")
            }
            BluetoothDevice.BOND_BONDED -> {
                Log.d(DataPlugBluetoothHelper.TAG, "onReceiveData: BOND_BONDED")
            }
        }
    }
    if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
        // Intermediate states such as turning on or turning off, and the ERROR fallback, are
        // ignored; only the final ON and OFF states act.
        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_OFF -> {
                Log.d(DataPlugBluetoothHelper.TAG, "onReceiveData: STATE_OFF")
                // Cancelling here stops a pending dongle service start from firing after the
                // adapter has gone off.
                dongleServiceTimer?.cancel()
                dongleServiceTimer = null
                dataPlugView.bluetoothAdapterState.postValue(BluetoothAdapterStateConstants.OFF)
            }
            BluetoothAdapter.STATE_ON -> {
                Log.d(DataPlugBluetoothHelper.TAG, "onReceiveData: STATE_ON")
                // The adapter has come back, so the helper's Bluetooth setup runs again before ON
                // is published to observers.
                intializeBluetooth()
                dataPlugView.bluetoothAdapterState.postValue(BluetoothAdapterStateConstants.ON)
                // Runs once after 3000 ms on the Timer's own thread, unless a later STATE_OFF or
                // STATE_ON cancels it first.
                dongleServiceTimer?.cancel()
                // A new Timer is created each time because a cancelled Timer rejects any further
                // schedule calls.
                dongleServiceTimer = Timer()
                dongleServiceTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        applicationUtils.startDongleService()
                    }
                }, 3000)
            }
        }
    }
}
