/*
 * Saves a fuel price for a vehicle through VehiclesManager, as a storage task that takes
 * FuelCostParams and returns Unit.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.model.FuelCostParams
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class UpdateFuelCostInteractor: GeneralStorageDBWithParamsInteractor<FuelCostParams, Unit>() {

    /**
     * This is the same storeFuelPrice call that SaveSignalsFromServiceInDbInteractor makes with
     * service data.
     */
    override fun taskToExecuteInBackground(param: FuelCostParams) {
        VehiclesManager.storeFuelPrice(param.vin, param.fuelPrice)
    }
}
