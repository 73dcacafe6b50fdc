/*
 * Replaces the stored parking with the given entity by clearing every record before persisting it.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.parking

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.ParkingEntity
import com.cydafen.myseat.oldcode.controller.IParkingManager

class SaveParkingInfoDBInteractor(private val parkingManager: IParkingManager)
    : GeneralStorageDBWithParamsInteractor<ParkingEntity?, Unit>() {

    override fun taskToExecuteInBackground(parking: ParkingEntity?) {
        // A null parking leaves existing records untouched, since the removal sits inside the null
        // check.
        parking?.let {
            parkingManager.removeAllParkings()
            parkingManager.persistParking(parking)
        }
    }

}
