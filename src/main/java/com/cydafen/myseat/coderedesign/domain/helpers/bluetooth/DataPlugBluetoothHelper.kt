/*
 * Finds a data plug dongle over BLE and hands it on to stream setup. Construction runs
 * intializeBluetooth, which runs the initialize extension, registers this helper with the scan
 * callback, builds the scan settings and records whether the adapter is on in dataPlugView.
 * searchDevices or startScan begin a filtered scan. A matching device comes back through
 * onDataPlugBluetoothFound, which stops the scan, stores the device and validates it before
 * initDataPlugIOStreams runs. Errors go to the DataPlugBluetoothHelperListener set by
 * searchDevices, and broadcasts received here are passed to onReceiveData.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.ParcelUuid
import android.util.Log

import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.extensions.initDataPlugIOStreams
import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.extensions.initialize
import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.extensions.onReceiveData
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.BluetoothIsPairedInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.BluetoothAdapterStateConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_BLUETOOTH_DATAPLUG_ERROR
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_DONGLE_IS_NOT_FROM_MY_LIST
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils

import java.util.UUID

class DataPlugBluetoothHelper(
    private val context: Context,
    private val bluetoothCallback: DataPlugBluetoothCallback,
    private val bluetoothIsPairedInteractor: BluetoothIsPairedInteractor,
    var dataPlugView: DataPlugView,
    val applicationUtils: ApplicationUtils,
    val permissionUtils: PermissionUtils
): BroadcastReceiver(), DataPlugBluetoothCallback.OnBluetoothEventListener {

    /**
     * Every scan path null-checks the adapter and scanner, so while either is null no scan starts
     * or stops.
     */
    var bluetoothLeScanner: BluetoothLeScanner? = null
    var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * Only searchDevices sets this. A scan begun with startScan reports to whichever listener was
     * set earlier, or to none.
     */
    var listener: DataPlugBluetoothHelperListener? = null

    private var scanInBackground: ScanSettings? = null
    /**
     * Both scan paths use these low-latency settings; the low-power scanInBackground is only built
     * here.
     */
    private var scanInForeground: ScanSettings? = null

    init {
        intializeBluetooth()
    }

    //CALL TO INITIALIZE BT VARS TO GET DEVICES
    fun intializeBluetooth(){
        Log.d(TAG, "intializeBluetooth")
        // This runs first because the adapter-state check at the end of this method reads
        // bluetoothAdapter.
        initialize(context)
        bluetoothCallback.addListener(this)
        // Matches only devices advertising the dongle service UUID. The list lives in the
        // companion, so all instances share it.
        filters.add(ScanFilter.Builder().setServiceUuid(ParcelUuid(TEXT_DONGLE_SERVICE_UUID)).build())
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
        // A delay of 0 delivers each result at once instead of batching.
        builder.setReportDelay(0)
        scanInBackground = builder.build()
        // build() takes a snapshot, so switching the shared builder to low latency does not change
        // scanInBackground; both settings keep a report delay of 0.
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        scanInForeground = builder.build()
        //CHECK IF BLE IS AVAILABLE
        bluetoothAdapter?.apply {
            // This only runs when the adapter is non-null; otherwise bluetoothAdapterState keeps
            // its earlier value.
            if(isEnabled){
                dataPlugView.bluetoothAdapterState.value = BluetoothAdapterStateConstants.ON
            } else {
                dataPlugView.bluetoothAdapterState.value = BluetoothAdapterStateConstants.OFF
            }
        }
    }

    //CALL TO SEARCH DEVICES TO CONNECT
    fun searchDevices(listener: DataPlugBluetoothHelperListener, isFromService: Boolean = false){
        Log.d(TAG, "searchDevices")
        // Stored before scanning because checkBluetoothIsValid reads it later, when the callback
        // reports a device.
        this.isFromService = isFromService
        this.listener = listener

        // BLUETOOTH_SCAN is checked only above API 30 (R). If the adapter is missing or off, or
        // the permission is absent, nothing starts and the listener is not told.
        if (bluetoothAdapter != null && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R || permissionUtils.hasThisPermission(applicationUtils.context, Manifest.permission.BLUETOOTH_SCAN))) {
            if (bluetoothAdapter!!.isEnabled) {
                bluetoothLeScanner?.startScan(
                    filters, scanInForeground,
                    bluetoothCallback.scanCallBack
                )
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun startScan() {
        // Unlike searchDevices, this checks no permission and requires STATE_ON as well. It reuses
        // the listener and isFromService from the last searchDevices call.
        if (bluetoothAdapter != null && bluetoothAdapter!!.state == BluetoothAdapter.STATE_ON && bluetoothAdapter!!.isEnabled) {
            bluetoothLeScanner?.startScan(
                filters, scanInForeground,
                bluetoothCallback.scanCallBack
            )
        }
    }

    fun stopScan() {
        Log.d(TAG, "stopScan")
        // The scan to stop is identified by the same scanCallBack instance that was passed to
        // startScan.
        if (bluetoothAdapter != null && bluetoothAdapter!!.state == BluetoothAdapter.STATE_ON && bluetoothAdapter!!.isEnabled) {
            bluetoothLeScanner?.stopScan(
                bluetoothCallback.scanCallBack
            )
        }
    }

    override fun onDataPlugBluetoothFound(bluetoothDevice: BluetoothDevice) {
        Log.d(TAG, "onDataPlugBluetoothFound: $bluetoothDevice")
        // The scan is stopped first so it no longer reports results.
        stopScan()
        // The device is stored before validation, so it stays set even if it is rejected.
        dataPlugView.bluetoothDevice = bluetoothDevice
        checkBluetoothIsValid(bluetoothDevice.address, bluetoothDevice.name)
    }

    override fun onDataPlugBluetoothError() {
        Log.d(TAG, "onDataPlugBluetoothError")
        // Every scan failure maps to this one generic error.
        listener?.onDataPlugError(SeatError.ERROR_CODE_BLUETOOTH_DATAPLUG_ERROR)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, "onReceive")
        onReceiveData(intent)
    }

    interface DataPlugBluetoothHelperListener {
        fun onDataPlugFound()
        fun onDataPlugError(seatError: SeatError)
    }

    companion object {
        private val TEXT_DONGLE_SERVICE_UUID =
            UUID.fromString("732DB477-BFD6-4694-9378-86C246F35DEF")

        var filters = ArrayList<ScanFilter>()

        val builder = ScanSettings.Builder()

        val TAG = "MySeatDatLib_" + DataPlugBluetoothHelper::class.java.simpleName
    }

    /**
     * Defaults to false, so unless searchDevices passes true, any found dongle is accepted without
     * the ownership check.
     */
    private var isFromService = false

    private fun checkBluetoothIsValid(
        bluetoothAddress: String?,
        bluetoothName: String?
    ) {
        //IF CALLED FROM SERVICE, CHECK DONGLE OWNER
        if(isFromService) {
            // A null address fails at once. For example, a null address gives
            // ERROR_CODE_DONGLE_IS_NOT_FROM_MY_LIST without calling doAction. The name may be null
            // and is passed as is.
            if(bluetoothAddress!= null && bluetoothIsPairedInteractor.doAction(
                    bluetoothAddress,
                    bluetoothName
                )) {
                Log.d("DP_SCAN", "INIT STREAM (FROM SERVICE)")
                initDataPlugIOStreams()
            } else {
                Log.d("DP_SCAN", "DONGLE NOT FROM MY LIST (FROM SERVICE)")
                listener?.onDataPlugError(SeatError.ERROR_CODE_DONGLE_IS_NOT_FROM_MY_LIST)
            }
        } else {
            // Outside the service, streams start without the ownership check.
            Log.d("DP_SCAN", "INIT STREAM (NOT FROM SERVICE)")
            initDataPlugIOStreams()
        }
    }
}
