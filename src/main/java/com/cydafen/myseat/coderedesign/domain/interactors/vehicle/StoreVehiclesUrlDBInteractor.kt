/*
 * Saves a vehicle's URL list by pulling the entity out of the wrapper's view entity and passing it
 * with the URL response to the vehicles manager, inside the generic storage background step.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.vehicle.StorageVehicleEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class StoreVehiclesUrlDBInteractor : GeneralStorageDBWithParamsInteractor<StorageVehicleEntity, Unit>() {

    override fun taskToExecuteInBackground(param: StorageVehicleEntity) {
        val userVehicleUrlEntity = param.userVehiclesEntityView.userVehiclesEntity
        val listUrlEntity = param.urlResponse

        VehiclesManager.storeVehiclesUrl(
            userVehicleUrlEntity,
            listUrlEntity
        )
    }
}
