/*
 * Deletes a stored vehicle given its view wrapper, running as a
 * GeneralStorageDBWithParamsInteractor task with no result.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class DeleteVehicleDBInteractor: GeneralStorageDBWithParamsInteractor<UserVehiclesEntityView,Unit>() {

    /**
     * Unwraps the UserVehiclesEntity from the view object and removes it through
     * removeVehicleById, so the wrapped entity must carry the id being removed.
     */
    override fun taskToExecuteInBackground(param: UserVehiclesEntityView) {
        VehiclesManager.removeVehicleById(param.userVehiclesEntity)
    }

}
