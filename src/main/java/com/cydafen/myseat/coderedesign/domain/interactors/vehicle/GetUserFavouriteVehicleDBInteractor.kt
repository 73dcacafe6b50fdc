/*
 * Provides the user's favourite vehicle from storage through the GeneralStorageDBInteractor task
 * hook.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class GetUserFavouriteVehicleDBInteractor : GeneralStorageDBInteractor<UserVehiclesEntity?>() {
    /**
     * The result is nullable, so callers must handle the case where no favourite is stored.
     */
    override fun taskToExecuteInBackground(): UserVehiclesEntity? {
        return VehiclesManager.getUserFavouriteVehicle()
    }
}
