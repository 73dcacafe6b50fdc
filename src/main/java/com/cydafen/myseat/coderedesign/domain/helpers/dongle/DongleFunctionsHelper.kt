/*
 * Recognises dongle Bluetooth devices from their name prefix.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle

import android.bluetooth.BluetoothDevice
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DongleConstants.Companion.DONGLE_2_PATTERN

class DongleFunctionsHelper {


    fun isDeviceDongle(device: BluetoothDevice?): Boolean {
        // A null device, a null name or an empty name gives false; a name such as "DP_2_A" gives
        // true.
        return device?.name != null && device.name.isNotEmpty() && device.name.startsWith(
            DONGLE_2_PATTERN)
    }

}
