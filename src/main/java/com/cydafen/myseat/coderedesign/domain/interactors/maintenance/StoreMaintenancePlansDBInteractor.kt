/*
 * Saves a maintenance-plan entity through VehiclesManager as the background task of the shared
 * storage interactor, accepting a parameter of any type.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.maintenance

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.MaintenancePlansEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class StoreMaintenancePlansDBInteractor: GeneralStorageDBWithParamsInteractor<Any, Any>() {
    override fun taskToExecuteInBackground(params: Any): Any? {
        params?.let {
            // Any other argument is ignored without error, and Unit is returned either way, so the
            // result never shows whether anything was stored.
            if (params is MaintenancePlansEntity) {
                VehiclesManager.storeMaintenancePlansEntity(params)
            }
        }
        return Unit
    }
}
