/*
 * Decides whether a Bluetooth device counts as the paired dongle: its address must appear in the
 * dongle info list, and the favourite vehicle must be paired and match the given name.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle

import com.cydafen.myseat.oldcode.controller.DongleInfoManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class BluetoothIsPairedInteractor {

    fun doAction(bluetoothAddress: String?, bluetoothName: String?) : Boolean{

        val dongleInfo = DongleInfoManager.getInfoList()

        var result = false
        // Any null argument or a missing list returns false without running the vehicle check.
        if (bluetoothAddress != null && bluetoothName != null && dongleInfo != null) {
            if (dongleInfo.any { it.bluetoothAddress == bluetoothAddress }) { // bluetooth is in dongle list
                if (VehiclesManager.isFavVehiclePairedAndEqualsToDongle(bluetoothName)) { // favourite vehicle is paired to this dongle
                    result = true
                }
            }
        }
        return result
    }

}
