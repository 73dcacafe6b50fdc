/*
 * Provides all of the user's stored vehicles through the GeneralStorageDBInteractor task hook.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class GetUserVehiclesDBInteractor : GeneralStorageDBInteractor<List<UserVehiclesEntity>>() {
    /**
     * The declared type is a non-null list, so an empty result comes back as an empty list.
     */
    override fun taskToExecuteInBackground(): List<UserVehiclesEntity> {
        return VehiclesManager.getUserVehicles()
    }
}
