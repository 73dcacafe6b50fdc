/*
 * Deletes a stored vehicle identified by its VIN, working directly on VehiclesManager in the
 * caller's thread.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class DeleteVehicleByVinDBInteractor{

    fun doAction(vin: String) {
        val entity: UserVehiclesEntity? = VehiclesManager.getVehicleByVin(vin)
        // If no vehicle matches the VIN, nothing is removed and no error is reported.
        if (entity != null) {
            VehiclesManager.removeVehicle(entity)
        }
    }

}
