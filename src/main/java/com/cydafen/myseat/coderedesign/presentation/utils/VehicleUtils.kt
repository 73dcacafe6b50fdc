/*
 * Counts a vehicle as paired when its entity flag is set or
 * SharedPreferencesManager.isOldPairedCar returns true for its vin.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

class VehicleUtils {

    fun wasVehiclePaired(userVehiclesEntity: UserVehiclesEntity): Boolean =
        userVehiclesEntity.isPaired || SharedPreferencesManager.isOldPairedCar(userVehiclesEntity.vin)
}
