/*
 * Starts a Bluetooth search for the data plug only when Bluetooth and location are on, the plug is
 * not connected and the favourite vehicle is paired.
 */
package com.cydafen.myseat.coderedesign.presentation.service

import android.util.Log
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.LocationUtils

fun DataPlugService.initAutomaticSearchDataPlug(isFromService: Boolean) {
    Log.d("DP_SEARCH_DEVICE", "VALIDATE")
    // The checks short-circuit, so location and connection state are not read while Bluetooth is
    // off.
    if (applicationUtils.isBluetoothEnabled() && LocationUtils.isLocationEnabledInSettings(
            applicationContext
        ) && !this.dataPlugManager.isConnected()
    ) {
        val favVehiclePaired: Boolean = VehiclesManager.isFavVehiclePaired()
        if (favVehiclePaired) {
            Log.d("DP_SEARCH_DEVICE", "SEARCHING")
            this.searchBluetooth(isFromService)
        }
    }
}
