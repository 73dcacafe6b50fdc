/*
 * Wires DataPlugService to observable values held by dataPlugManager, using the service itself as
 * the observer owner. observeData registers four observers once, guarded by isDataObserved.
 * unsubscribeObserveData removes them and clears the flag, so a later observeData call registers
 * them again. The stateConnection observer is the hub: the connecting and connected states
 * subscribe all signals, while DISCONNECTED and RESET unsubscribe, clear the connected VIN and
 * retry the search. Received data objects are saved, and a store request triggers a dongle update
 * check for the vehicle that matches the connected VIN.
 */
package com.cydafen.myseat.coderedesign.presentation.service

import android.util.Log

import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.BluetoothAdapterStateConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugStateConstants
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.oldcode.controller.VehiclesManager

/**
 * This method add all observers of the view model related to the data plug service (Bluetooth state, dataplug state,...)
 */
fun DataPlugService.observeData() {
    // Without this flag, a second call would add duplicate observers and each change would be
    // handled twice.
    if (!isDataObserved) {
        isDataObserved = true

        observe(this, dataPlugManager.dataPlugView.bluetoothAdapterState) {
            it?.let {
                Log.d(
                    "DataPlugService", "Bluetooth state changed... ${dataPlugManager.dataPlugView.bluetoothAdapterState.value}")
                // Only the ON state acts, by storing the current location as parking and showing
                // the remember notification; other states are only logged.
                if (it == BluetoothAdapterStateConstants.ON) {
                    obtainCurrentLocationAndSaveParking()
                    showRememberNotificationInteractor.doAction(this)
                }
            }
        }

        observe(this, dataPlugManager.dataPlugView.stateConnection) {
            it?.let {
                when (it) {
                    DataPlugStateConstants.DISCONNECTED -> {
                        Log.d("DataPlugService", "DISCONNECTED...")
                        Log.d("DP_RESET_CONNECTION", "DISCONNECTED...")
                        unsubscribeAllSignals()
                        // Passes true as isFromService, and the search starts only if the
                        // conditions checked in resetConnectionAndSearchDevice hold.
                        resetConnectionAndSearchDevice(true)
                        dataPlugManager.dataPlugView.vinCarConnected.postValue(null)
                    }

                    DataPlugStateConstants.CONNECTED -> {
                        subscribeAllSignals()
                        Log.d("DataPlugService", "CONFIGURED AND CONNECTED")
                    }

                    DataPlugStateConstants.CONNECTING_SERVICE -> {
                        Log.d("DataPlugService", "CONNECTING THROUGH SERVICE...")
                        subscribeAllSignals()
                    }

                    DataPlugStateConstants.CONNECTING_MANUAL -> {
                        Log.d("DataPlugService", "CONNECTING MANUAL ...")
                        subscribeAllSignals()
                    }

                    DataPlugStateConstants.RESET -> {
                        Log.d("DataPlugService", "CONNECTION RESET...")
                        unsubscribeAllSignals()
                        dataPlugManager.dataPlugView.vinCarConnected.postValue(null)
                        Log.d("DP_RESET_CONNECTION", "CONNECTION RESET...")
                        resetConnectionAndSearchDevice(true)
                    }
                }
            }
        }

        observe(this, dataPlugManager.subscriptionReceivedDataObject.dataObjectReceived) {
            it?.let { dataObject ->
                saveSubscriptionInteractor.doAction(dataObject)
            }
        }

        observe(this, dataPlugManager.subscriptionReceivedDataObject.storeDataPlugInfo) {
            it?.let {
                // Requires both a true flag and a known connected VIN. The VIN's string form looks
                // up the vehicle passed to the update check, and the flag itself is passed as the
                // third argument.
                if (it && dataPlugManager.dataPlugView.vinCarConnected?.value != null) {
                    checkDPUpdateInteractor.doAction(
                        false,
                        VehiclesManager.getVehicleByVin(dataPlugManager.dataPlugView.vinCarConnected?.value.toString()),
                        it
                    )
                }
            }
        }
    }
}

/**
 * This method remove all observers added by [observeData] and marks the data as not observed.
 */
fun DataPlugService.unsubscribeObserveData() {
    dataPlugManager.dataPlugView.bluetoothAdapterState.removeObservers(this)
    dataPlugManager.dataPlugView.stateConnection.removeObservers(this)
    dataPlugManager.subscriptionReceivedDataObject.dataObjectReceived.removeObservers(this)
    dataPlugManager.subscriptionReceivedDataObject.storeDataPlugInfo.removeObservers(this)

    // Cleared only after every observer is removed, so a later observeData call registers all four
    // again.
    isDataObserved = false
}
