/*
 * Adds a device ID to the stored list of discovered Bluetooth devices. It reads the current list
 * through the getter interactor, then writes the whole list back as JSON under the same key.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.devicesdiscovered

import com.cydafen.myseat.coderedesign.domain.mapper.JsonMapper
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences

class SaveDeviceDiscoveredInteractor(
    var seatSharedPreferences: ISeatSharedPreferences,
    var getDevicesDiscoveredInteractor: GetDevicesDiscoveredInteractor
) {

    fun doAction(deviceId: String) {
        val storedDevices = getDevicesDiscoveredInteractor.doAction()
        // IDs already in the list are ignored and trigger no write, so each ID is stored at most
        // once.
        if (!storedDevices.contains(deviceId)) {
            storedDevices.add(deviceId)
            seatSharedPreferences.saveStringValue(
                "BLUETOOTH_DEVICES",
                JsonMapper(String::class.java).convertMutableListToString(storedDevices)
            )
        }
    }

}
