/*
 * Drives the dongle connection chain on DataPlugService. searchBluetooth finds and connects the
 * device, a success hands off to authenticateByToken, and a successful authentication posts
 * CONNECTING_SERVICE and then calls getVehicleVIN. Each step runs through its interactor's
 * listener, so the next step starts only from the previous step's callback. A failed
 * authentication returns to resetConnectionAndSearchDevice, which searches again only when its
 * preconditions hold. A dongle outside the user's list, or a VIN error, restarts the dongle
 * service through applicationUtils.
 */
package com.cydafen.myseat.coderedesign.presentation.service

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugAuthenticationByTokenInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugGetVehicleIdentificationNumberInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugSearchInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugStateConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_BLUETOOTH_DATAPLUG_ERROR
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.ERROR_CODE_DONGLE_IS_NOT_FROM_MY_LIST
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.LocationUtils
import com.cydafen.myseat.oldcode.utils.Log

/**
 * Searches a bluetooth device (dongle)
 */
fun DataPlugService.searchBluetooth(isFromService: Boolean) {
    Log.i("DataPlugService", "Searching for dongle")
    // TIMEOUT_TO_SEARCH_BLUETOOTH bounds the search, and isFromService is handed to the interactor
    // unchanged.
    dataPlugSearchInteractor.doAction(this, object : DataPlugSearchInteractor.OnDataPlugSearchListener {
        override fun onFoundAndConnectedOk() {
            Log.i("DataPlugService", "onDataPlugFound")
            authenticateByToken()
        }

        override fun onError(seatError: SeatError) {
            Log.i("DataPlugService", "onDataPlugError")
            // Only the not-in-list error triggers a restart; the bluetooth dataplug error and any
            // other error end the chain here.
            if (seatError == SeatError.ERROR_CODE_DONGLE_IS_NOT_FROM_MY_LIST) {
                applicationUtils.startDongleService()
            } else if (seatError == SeatError.ERROR_CODE_BLUETOOTH_DATAPLUG_ERROR) {
                // Nothing to do for this error
            }
        }
    }, TIMEOUT_TO_SEARCH_BLUETOOTH, isFromService)
}

/**
 * Authenticates against the dongle by token
 */
fun DataPlugService.authenticateByToken() {
    dataPlugAuthenticationByTokenInteractor.doAction(object : DataPlugAuthenticationByTokenInteractor.OnDataPlugAuthenticationByTokenListener {
        override fun onAuthenticationSuccess() {
            Log.i("DataPlugService", "onAuthenticationSuccess")
            // The stateConnection observer in observeData picks up CONNECTING_SERVICE and
            // subscribes all signals.
            dataPlugManager.dataPlugView.stateConnection.postValue(DataPlugStateConstants.CONNECTING_SERVICE)
            getVehicleVIN()
        }

        override fun onAuthenticationFailed(seatError: SeatError) {
            Log.i("DataPlugService", "onAuthenticationFailed")
            // Passes false as isFromService, whereas the observer-driven retries in observeData
            // pass true.
            resetConnectionAndSearchDevice(false)
        }
    })
}

/**
 * Calls to bluetooth device in order to obtain the vehicle's vin
 */
fun DataPlugService.getVehicleVIN() {
    dataPlugGetVehicleIdentificationNumberInteractor.doAction(
        object : DataPlugGetVehicleIdentificationNumberInteractor.OnDataplugGetVehicleIdentificationNumberListener {
            override fun onGetVinSuccess(vehicleIdentificationNumber: String) {
                Log.i("DataPlugService", "onGetVinSuccess: $vehicleIdentificationNumber")
            }

            override fun onGetVinError(seatError: SeatError) {
                Log.i("DataPlugService", "onGetVinError")
                applicationUtils.startDongleService()
            }

            override fun onConfiguredAndConnected() {
                Log.i("DataPlugService", "onConfiguredAndConnected")
            }

            override fun onConnectionReset() {
                Log.i("DataPlugService", "onConnectionReset")
                // A reset reported by the interactor only drops the signal subscriptions and does
                // not start a new search here.
                unsubscribeAllSignals()
            }

        }, this)
}

/**
 * Searches the dongle again when bluetooth and location are enabled, it is not connected and the favourite vehicle is paired
 */
fun DataPlugService.resetConnectionAndSearchDevice(isFromService: Boolean) {
    // All four conditions must hold: Bluetooth is on, location is enabled in settings, no dongle
    // is connected and the favourite vehicle is paired. Otherwise the call does nothing, so
    // calling it while already connected starts no second search.
    android.util.Log.d("DP_SEARCH_DEVICE", "VALIDATE")
    if (applicationUtils.isBluetoothEnabled() &&
        LocationUtils.isLocationEnabledInSettings(applicationContext) &&
        dataPlugManager.isConnected().not() &&
        VehiclesManager.isFavVehiclePaired()
    ) {
        android.util.Log.d("DP_SEARCH_DEVICE", "SEARCHING")
        searchBluetooth(isFromService)
    }
}
