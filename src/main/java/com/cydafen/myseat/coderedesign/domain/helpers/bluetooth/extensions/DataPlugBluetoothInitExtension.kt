/*
 * Sets up the helper's Bluetooth access and the data plug's I/O streams. initialize stores the
 * adapter and LE scanner from the system service and registers the helper itself as a receiver for
 * bond-state and adapter-state broadcasts. initDataPlugIOStreams then builds streams for the
 * device held in dataPlugView and tells the listener whether that worked.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.extensions

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Log

import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothHelper
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_STREAM_IO_ERROR
import com.cydafen.myseat.coderedesign.presentation.extensions.initializeBluetoothSockets
import com.cydafen.myseat.coderedesign.presentation.extensions.createStreamsFromBluetoothSockets

/**
 * Must run before bluetoothAdapter or bluetoothLeScanner are used; on a device without Bluetooth
 * both stay null. Registering on the application context means the registration is not tied to the
 * lifetime of an Activity passed in as context.
 */
internal fun DataPlugBluetoothHelper.initialize(context: Context) {
    Log.d(DataPlugBluetoothHelper.TAG, "initialize")
    val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    bluetoothAdapter = bluetoothManager.adapter
    bluetoothAdapter?.let { adapter ->
        adapter.isEnabled
    }
    // The scanner is also null while Bluetooth is switched off, so it has to be fetched again once
    // the adapter comes on.
    bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner

    val bluetoothIntentFilter = IntentFilter()
    bluetoothIntentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
    bluetoothIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
    bluetoothIntentFilter.priority = 100

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Only system broadcasts are listened to, so the receiver is not exported
        context.applicationContext.registerReceiver(this, bluetoothIntentFilter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        context.applicationContext.registerReceiver(this, bluetoothIntentFilter)
    }
}

internal fun DataPlugBluetoothHelper.initDataPlugIOStreams() {
    Log.d(DataPlugBluetoothHelper.TAG, "initDataPlugIOStreams")
    // Each safe call short-circuits, so a missing device, or a null from either the socket step or
    // the stream step, leaves streamIO null.
    dataPlugView.streamIO = dataPlugView.bluetoothDevice
        ?.initializeBluetoothSockets()
        ?.createStreamsFromBluetoothSockets()
    // Exactly one callback fires per call; if listener is null, the outcome is dropped without
    // notice.
    if (dataPlugView.streamIO != null) {
        listener?.onDataPlugFound()
    } else {
        listener?.onDataPlugError(SeatError.ERROR_CODE_STREAM_IO_ERROR)
    }
}
