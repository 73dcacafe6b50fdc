/*
 * Reads the current parking directly on the calling thread and returns it, without a listener.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.parking

import com.cydafen.myseat.database.entities.ParkingEntity
import com.cydafen.myseat.oldcode.controller.IParkingManager

class GetParkingInfoAsyncDBInteractor (private val parkingManager: IParkingManager) {

    fun doAction() : ParkingEntity {
        val parking: ParkingEntity? = parkingManager.parking
        // Falls back to a new empty ParkingEntity when the manager holds none, so the result is
        // never null.
        return  parking ?: ParkingEntity()
    }

}
