/*
 * Reads the list of discovered Bluetooth device IDs, stored as a JSON string under
 * "BLUETOOTH_DEVICES". It returns a mutable list of strings, or a new empty list when nothing is
 * stored under that key.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.devicesdiscovered

import com.cydafen.myseat.coderedesign.domain.mapper.JsonMapper
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

class GetDevicesDiscoveredInteractor(
    var seatSharedPreferences: ISeatSharedPreferences
) {

    fun doAction(): MutableList<String> =
        seatSharedPreferences.getStringValue("BLUETOOTH_DEVICES")?.let {
            JsonMapper(String::class.java).convertStringToMutableList(it)
        } ?: kotlin.run {
            mutableListOf()
        }
}
