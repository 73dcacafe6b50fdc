/*
 * Reads a single trip by its integer id from local storage through a fresh TripsDatabaseManager.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.dbmanager.TripsDatabaseManager
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.TripEntity

class GetTripDataInteractor : GeneralStorageDBWithParamsInteractor<Int, TripEntity>() {

    override fun taskToExecuteInBackground(param: Int): TripEntity? {

            // Returns null when the manager returns null, which the TripEntity? return type
            // allows.
            return TripsDatabaseManager().getTripById(param)

    }
}
