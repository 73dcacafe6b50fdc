/*
 * Background-task form of the parking read, which callers use through the base class's doAction
 * with a LoadDataListener.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.parking

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.ParkingEntity
import com.cydafen.myseat.oldcode.controller.IParkingManager

class GetParkingInfoDBInteractor(private val parkingManager: IParkingManager)
    : GeneralStorageDBInteractor<ParkingEntity>() {

    override fun taskToExecuteInBackground(): ParkingEntity {
        val parking: ParkingEntity? = parkingManager.parking
        // When no parking is stored, a fresh empty ParkingEntity is returned instead of null, so
        // listeners get an object to fill.
        return  parking ?: ParkingEntity()
    }

}
