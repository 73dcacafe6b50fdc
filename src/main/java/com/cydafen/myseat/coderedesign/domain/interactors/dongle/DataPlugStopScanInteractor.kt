/*
 * Stops a running data plug scan by forwarding to the injected DataPlugBluetoothHelper's stopScan.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle

import com.cydafen.myseat.coderedesign.domain.helpers.bluetooth.DataPlugBluetoothHelper

class DataPlugStopScanInteractor(private var dataPlugManager: DataPlugBluetoothHelper) {

    fun doAction() {
        dataPlugManager.stopScan()
    }

}
