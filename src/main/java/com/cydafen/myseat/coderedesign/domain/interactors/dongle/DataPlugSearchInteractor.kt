/*
 * Searches for a data plug over Bluetooth, connects to it and reports the outcome through
 * OnDataPlugSearchListener. Both doAction overloads go ahead only when the data plug is available
 * in the user's country and location permission is granted. After that, searchDevice starts a
 * DataPlugManager scan alongside a timeout from the base class. When the plug is found, stopTask
 * is called and establishConnection connects using the Bluetooth device and stream held on
 * dataPlugView. Success is reported only when the manager says it is connected and the device's
 * address is among the adapter's bonded devices; otherwise a single recheck five seconds later
 * settles it.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context

import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothHelper
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryConnectionHelperListener
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.listeners.OnTimerListener
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.devicesdiscovered.SaveDeviceDiscoveredInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskWithTimerAsync
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugStateConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_BLUETOOTH_DATAPLUG_ERROR
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_DONGLE_SEARCH_TIMEOUT
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_DONGLENOT_PAIRED_FROM_SETTINGS
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionResult
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils

import java.util.Timer
import java.util.TimerTask

class DataPlugSearchInteractor(
    private val context: Context,
    private val permissionUtils: PermissionUtils,
    private val dataPlugManager: DataPlugManager,
    private val saveDeviceDiscoveredInteractor: SaveDeviceDiscoveredInteractor
) : GeneralTaskWithTimerAsync<Unit>() {

    /**
     * When the country check fails, nothing happens. On DENY or ERROR the permission dialog is
     * shown but no search starts, so in neither case does the listener get a callback.
     */
    fun doAction(activity: Activity, listener: OnDataPlugSearchListener, isFromService: Boolean) {
        if (permissionUtils.isDataPlugAvailableForUserCountry()) {
            when (permissionUtils.checkLocationPermissionStatus(context)) {
                PermissionResult.ALWAYS_ALLOW, PermissionResult.WHILE_USING -> {
                    searchDevice(listener, TIMEOUT_IN_SECONDS, isFromService)
                }
                PermissionResult.DENY, PermissionResult.ERROR -> {
                    permissionUtils.callLocationDialogPermissions(activity)
                }
            }
        }
    }


    /**
     * This variant never shows a dialog: without permission it returns silently. The caller picks
     * the timeout instead of TIMEOUT_IN_SECONDS.
     */
    fun doAction(context: Context, listener: OnDataPlugSearchListener, timeout:Int,isFromService: Boolean) {
        if (permissionUtils.isDataPlugAvailableForUserCountry()) {
            if (permissionUtils.isLocationPermissionGranted(context)) {
                searchDevice(listener, timeout,isFromService)
            }
        }
    }

    /**
     * The scan starts first, then the timer. If the timer fires, the scan is stopped, the state is
     * posted as DISCONNECTED and a timeout error is reported. When isFromService is true the
     * search restarts with the same arguments, so a service caller keeps retrying and gets one
     * timeout error per round.
     */
    internal fun searchDevice(
        listener: OnDataPlugSearchListener,
        timeout: Int,
        isFromService: Boolean
    ) {
        dataPlugManager.searchDevices(object : DataPlugBluetoothHelper.DataPlugBluetoothHelperListener {
            override fun onDataPlugFound() {
                stopTask()
                establishConnection(listener)
            }

            override fun onDataPlugError(seatError: SeatError) {
                listener.onError(seatError)
            }
        }, isFromService)
        executeTaskAsyncWithTimeout({}, timeout, object : OnTimerListener {
            override fun onTimerFinished() {
                dataPlugManager.stopScan()
                dataPlugManager.dataPlugView.stateConnection.postValue(DataPlugStateConstants.DISCONNECTED)
                listener.onError(SeatError.ERROR_CODE_DONGLE_SEARCH_TIMEOUT)
                if (isFromService) {
                    searchDevice(listener, timeout, isFromService)
                }
            }
        })
    }

    /**
     * The device and stream are read from dataPlugView and both must be non-null. Otherwise the
     * scan is stopped and ERROR_CODE_BLUETOOTH_DATAPLUG_ERROR is reported. A second
     * TIMEOUT_IN_SECONDS timer is armed before connect, and its expiry reports a search timeout.
     */
    fun establishConnection(listener: OnDataPlugSearchListener) {
        val bluetoothDevice = dataPlugManager.dataPlugView.bluetoothDevice
        val streamIO = dataPlugManager.dataPlugView.streamIO
        if (bluetoothDevice != null && streamIO != null) {
            executeTaskAsyncWithTimeout({}, TIMEOUT_IN_SECONDS, object : OnTimerListener {
                override fun onTimerFinished() {
                    dataPlugManager.stopScan()
                    listener.onError(SeatError.ERROR_CODE_DONGLE_SEARCH_TIMEOUT)
                }
            })
            dataPlugManager.connect(streamIO, bluetoothDevice, object : DatLibraryConnectionHelperListener {
                override fun onConnectionSuccessful() {
                    stopTask()
                    // A successful connection callback alone is not enough. If either check fails
                    // here, delayResponse gives the link five more seconds before deciding.
                    if (dataPlugManager.isConnected() && deviceIsPaired()) {
                        saveIdBluetoothDevice()
                        listener.onFoundAndConnectedOk()
                    } else {
                        delayResponse(listener)
                    }
                }

                override fun onConnectionFailed() {
                }
            })
        } else {
            dataPlugManager.stopScan()
            listener.onError(SeatError.ERROR_CODE_BLUETOOTH_DATAPLUG_ERROR)
        }
    }


    /**
     * Matches the stored device's address against each bonded device's address with contentEquals.
     * Returns false when no device is stored or bondedDevices is null.
     */
    internal fun deviceIsPaired(): Boolean {
        if (dataPlugManager.dataPlugView.bluetoothDevice == null)
            return false
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val pairedDevices = mBluetoothAdapter.bondedDevices
        if (pairedDevices != null) {
            for (device in pairedDevices) {
                if (device.address.contentEquals(dataPlugManager.dataPlugView.bluetoothDevice!!.address))
                    return true
            }
        }
        return false
    }


    internal fun saveIdBluetoothDevice() {
        if (dataPlugManager.dataPlugView.bluetoothDevice != null) {
            saveDeviceDiscoveredInteractor.doAction(dataPlugManager.dataPlugView.bluetoothDevice!!.address)
        }
    }

    /**
     * Each call creates its own Timer that runs once after 1000 * 5 = 5000 ms. The cancel inside
     * run ends that timer's thread after this one task. The listener is called on that background
     * thread. If the device is still unpaired, the not-paired-from-settings error is sent; if it
     * is paired but not connected, the search timeout error is sent.
     */
    internal fun delayResponse(listener: OnDataPlugSearchListener) {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                if (dataPlugManager.isConnected() && deviceIsPaired()) {
                    saveIdBluetoothDevice()
                    listener.onFoundAndConnectedOk()
                } else {
                    if (!deviceIsPaired()) {
                        listener.onError(SeatError.ERROR_CODE_DONGLENOT_PAIRED_FROM_SETTINGS)
                    } else {
                        listener.onError(SeatError.ERROR_CODE_DONGLE_SEARCH_TIMEOUT)
                    }
                }
            }
        }, 1000 * 5)
    }

    interface OnDataPlugSearchListener {
        fun onFoundAndConnectedOk()
        fun onError(seatError: SeatError)
    }

    companion object {
        /**
         * Used both as the search timeout for the Activity overload and as the connection timeout
         * in establishConnection.
         */
        const val TIMEOUT_IN_SECONDS = 60
    }

}
