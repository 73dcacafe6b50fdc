/*
 * Filters the vehicles held by the vehicles manager down to those marked as paired, reading them
 * synchronously with no web call.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class GetVehiclesWithDataPlugInteractor {

    fun doAction(): MutableList<UserVehiclesEntity> {
        val pairedUserVehicles = mutableListOf<UserVehiclesEntity>()
        // A null vehicle list yields an empty result.
        VehiclesManager.getUserVehicles()?.forEach { userVehicle ->
            if (userVehicle.isPaired)
                pairedUserVehicles.add(userVehicle)
        }
        return pairedUserVehicles
    }
}
