/*
 * Reads all finished trips from local storage and returns the list, or null, as the base class's
 * background result.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.dbmanager.TripsDatabaseManager
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.TripEntity

/**
 * Takes no parameter, so the query is always the same.
 */
class GetAllTripsDataInteractor : GeneralStorageDBInteractor<List<TripEntity>>() {
    override fun taskToExecuteInBackground(): List<TripEntity>? {
        // Returns getAllFinishedTrips() as read from a new TripsDatabaseManager each call.
        return TripsDatabaseManager().getAllFinishedTrips()
    }
}
