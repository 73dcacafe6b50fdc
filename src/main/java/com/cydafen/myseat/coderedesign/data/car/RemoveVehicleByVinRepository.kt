/*
 * Deletes the stored vehicle that matches a VIN, and does nothing when no vehicle matches.
 */
package com.cydafen.myseat.coderedesign.data.car

import com.cydafen.myseat.oldcode.controller.VehiclesManager

class RemoveVehicleByVinRepository {

    fun removeVehicle(vin: String) {
        VehiclesManager.getVehicleByVin(vin)?.let {
            VehiclesManager.removeVehicle(it)
        }
    }
}
