/*
 * Lists the paired vehicles from storage as a GeneralStorageDBInteractor task, with a separate
 * path when mocks are enabled.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class GetPairedCarsDBInteractor : GeneralStorageDBInteractor<List<UserVehiclesEntity?>>() {

    override fun taskToExecuteInBackground(): List<UserVehiclesEntity?> {
        // The mock check comes first, so getPairedCars is never called while mocks are on.
        if(MockConstants.isMockEnabled()){
            //With mocks enabled, only the favourite vehicle is returned
            val array = ArrayList<UserVehiclesEntity?>()
            // A null favourite adds nothing, so in mock mode the list has either one vehicle or
            // none.
            VehiclesManager.getUserFavouriteVehicle()?.let { it1 -> array.add(it1) }
            return array
        }
        return VehiclesManager.getPairedCars()

    }
}
