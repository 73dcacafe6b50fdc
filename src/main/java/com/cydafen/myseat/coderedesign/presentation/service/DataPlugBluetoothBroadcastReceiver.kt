/*
 * Starts or stops the dongle service through the injected ApplicationUtils in response to system
 * Bluetooth broadcasts. onReceive dispatches on the intent action: adapter state changes go to
 * detectStateConnectivity, ACL connect and ACL disconnect both call startDongleService, and found
 * or pairing-request actions are only logged.
 */
package com.cydafen.myseat.coderedesign.presentation.service

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.Log

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class DataPlugBluetoothBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so the Koin context must already be started
     * when the first broadcast that needs it arrives.
     */
    val applicationUtils: ApplicationUtils by inject()

    override fun onReceive(ctx: Context?, intent: Intent?) {
        val action = intent?.action
        Log.d("BReceiver", "BroadcastReceiver")

        // A null context or null action ends handling with nothing done, and any action not listed
        // in the when is ignored.
        if (ctx != null && action != null) {
            when (action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> detectStateConnectivity(ctx, intent)
                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    Log.d("BReceiver", "ACTION_ACL_CONNECTED")
                    applicationUtils.startDongleService()
                }

                BluetoothDevice.ACTION_FOUND -> Log.d("BReceiver", "ACTION_FOUND")

                BluetoothDevice.ACTION_PAIRING_REQUEST -> Log.d(
                    "BReceiver",
                    "ACTION_PAIRING_REQUEST"
                )

                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    Log.d("BReceiver", "ACTION_ACL_DISCONNECTED")
                    applicationUtils.startDongleService()
                }
            }
        }
    }

    /**
     * EXTRA_STATE falls back to BluetoothAdapter.ERROR, so a missing extra matches no branch. Only
     * STATE_ON and STATE_OFF act: ON starts the dongle service and OFF stops it, while the two
     * transitional states are only logged.
     */
    private fun detectStateConnectivity(ctx: Context?, intent: Intent?) {
        val state = intent?.getIntExtra(
            BluetoothAdapter.EXTRA_STATE,
            BluetoothAdapter.ERROR
        )

        ctx?.let {
            when (state) {
                BluetoothAdapter.STATE_ON -> {
                    applicationUtils.startDongleService()
                    Log.d("BReceiver", "STATE_ON")
                }

                BluetoothAdapter.STATE_TURNING_ON ->
                    Log.d("BReceiver", "STATE_TURNING_ON")

                BluetoothAdapter.STATE_TURNING_OFF ->
                    Log.d("BReceiver", "STATE_TURNING_OFF")

                BluetoothAdapter.STATE_OFF -> {
                    applicationUtils.stopDongleService()
                    Log.d("BReceiver", "STATE_OFF")
                }
            }
        }
    }

}
