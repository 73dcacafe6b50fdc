/*
 * Persists one user vehicle from either a registration request or a view entity, inside the
 * background step of the generic storage interactor.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.services.endpoints.request.VehicleRegistrationRequest

class StoreVehicleDBInteractor : GeneralStorageDBWithParamsInteractor<Any, Unit>() {

    /**
     * Any parameter of another type is ignored and nothing is stored.
     */
    override fun taskToExecuteInBackground(param: Any) {
        if (param is VehicleRegistrationRequest) {
            // The request is converted to a vehicle entity with its dongle id and two empty
            // strings before storing.
            VehiclesManager.storeUserVehicle(
                VehiclesManager.convertRequestToUserVehicleEntity(
                    param,
                    param.dongleId,
                    "",
                    ""
                )
            )
        } else if (param is UserVehiclesEntityView) {
            VehiclesManager.storeUserVehicle(param.userVehiclesEntity)
        }
    }
}
