/*
 * Filters BLE scan results down to dongles and hands them to a single registered listener. Each
 * result is checked with DongleFunctionsHelper.isDeviceDongle, and only matches are reported. A
 * scan failure is reported as an error with no code attached.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.util.Log

import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DongleFunctionsHelper

class DataPlugBluetoothCallback(
    private val dongleFunctionsHelper: DongleFunctionsHelper
){

    /**
     * Only one listener is held: addListener replaces any earlier one, and events that arrive
     * while this is null are only logged.
     */
    private var listener: OnBluetoothEventListener? = null

    //CALLBACK TO HANDLE BT GET ERROR/DEVICE EVENTS
    val scanCallBack: ScanCallback = object : ScanCallback(){
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            Log.d(DataPlugBluetoothHelper.TAG, "onScanResult: " + result.device)
            Log.d("DP_SCAN", "onScanResult: " + result.device)
            // Results that are not dongles are logged and then dropped without notifying anyone.
            if (dongleFunctionsHelper.isDeviceDongle(result.device)) {
                Log.d("DP_SCAN", "VALID")
                listener?.onDataPlugBluetoothFound(result.device)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            Log.d(DataPlugBluetoothHelper.TAG, "onScanResult: $errorCode")
            // The errorCode is only logged; the listener receives no code.
            listener?.onDataPlugBluetoothError()
        }
    }

    fun addListener(listener: OnBluetoothEventListener) {
        this.listener = listener
    }

    interface OnBluetoothEventListener {
        fun onDataPlugBluetoothFound(bluetoothDevice: BluetoothDevice)
        fun onDataPlugBluetoothError()
    }

}
