/*
 * Deletes one stored trip by its integer id through TripsDatabaseManager and returns the manager's
 * Boolean result unchanged.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.dbmanager.TripsDatabaseManager
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor

class DeleteSentTripDataInteractor : GeneralStorageDBWithParamsInteractor<Int, Boolean>() {
    override fun taskToExecuteInBackground(tripId: Int): Boolean? {
            // A new manager is created on each call.
            return TripsDatabaseManager().deleteById(tripId)

    }
}
