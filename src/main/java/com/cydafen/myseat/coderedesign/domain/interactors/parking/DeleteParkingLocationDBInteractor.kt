/*
 * Clears the saved parking location but keeps the rest of the parking record, by blanking its
 * address and coordinates and saving it again as the only record.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.parking

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.ParkingEntity
import com.cydafen.myseat.oldcode.controller.IParkingManager
import com.cydafen.myseat.oldcode.utils.Log

class DeleteParkingLocationDBInteractor(private val parkingManager: IParkingManager)
    : GeneralStorageDBInteractor<Boolean>() {

    val TAG = "MySeatDatLib_" + DeleteParkingLocationDBInteractor::class.java.simpleName

    override fun taskToExecuteInBackground(): Boolean {
        val parking: ParkingEntity = parkingManager.parking
        parking.address = null;
        parking.latitude = 0.0
        parking.longitude = 0.0
        // Every existing record is removed before persisting, so the cleared entity ends up as the
        // only parking stored.
        parkingManager.removeAllParkings()
        parkingManager.persistParking(parking)

        Log.d(TAG, if(parking.address == null) "null address" else "has address")

        // Always reports true; no failure path returns false.
        return true
    }

}
