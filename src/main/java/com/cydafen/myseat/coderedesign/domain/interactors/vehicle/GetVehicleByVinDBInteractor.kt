/*
 * Looks up a stored vehicle by its VIN as a GeneralStorageDBWithParamsInteractor task, and is used
 * by GetConnectedToDataPlugVehicleInteractor.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class GetVehicleByVinDBInteractor: GeneralStorageDBWithParamsInteractor<String, UserVehiclesEntity>() {

    /**
     * Returns null when no vehicle matches, even though the type argument is non-null.
     */
    override fun taskToExecuteInBackground(vin: String): UserVehiclesEntity? {
        return VehiclesManager.getVehicleByVin(vin)
    }

}
