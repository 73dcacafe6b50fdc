/*
 * Reads the stored maintenance-plan entity for one VIN as the background task of the shared
 * storage interactor; the result may be null.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.maintenance

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.MaintenancePlansEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class GetMaintenancePlansDBInteractor: GeneralStorageDBWithParamsInteractor<String, MaintenancePlansEntity>() {
    override fun taskToExecuteInBackground(carVin: String): MaintenancePlansEntity? {
        // Lookup is left entirely to VehiclesManager; this class adds no checks of its own.
        return VehiclesManager.getMaintenancePlansEntity(carVin)
    }
}
