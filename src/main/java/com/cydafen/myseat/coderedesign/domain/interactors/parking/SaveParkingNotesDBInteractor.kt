/*
 * Updates the notes on the currently stored parking in place.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.parking

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.ParkingEntity
import com.cydafen.myseat.oldcode.controller.IParkingManager

class SaveParkingNotesDBInteractor(private val parkingManager: IParkingManager)
    : GeneralStorageDBWithParamsInteractor<String, Unit>() {

    override fun taskToExecuteInBackground(notes: String) {
        val parking: ParkingEntity? = parkingManager.parking
        // With no stored parking the notes are dropped without error; unlike
        // SaveParkingInfoDBInteractor, nothing is removed first, and the same record is only
        // persisted again with its new notes.
        parking?.let {
            parking.notes = notes
            parkingManager.persistParking(parking)
        }
    }

}
