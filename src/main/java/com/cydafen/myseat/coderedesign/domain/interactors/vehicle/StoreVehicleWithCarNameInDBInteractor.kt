/*
 * Writes the given user vehicle entity through the vehicles manager in the background step of the
 * generic storage interactor, with no conversion or checks.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class StoreVehicleWithCarNameInDBInteractor : GeneralStorageDBWithParamsInteractor<UserVehiclesEntity, Unit>() {
    override fun taskToExecuteInBackground(vehicle: UserVehiclesEntity) {
        VehiclesManager.storeUserVehicle(vehicle)
    }
}
