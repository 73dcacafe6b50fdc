/*
 * Removes the trips chosen by TripsDatabaseManager.deleteBadTrips, which takes no parameter, and
 * returns its Boolean result.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.dbmanager.TripsDatabaseManager
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor

class DeleteTripDataInteractor : GeneralStorageDBInteractor<Boolean>() {
    override fun taskToExecuteInBackground(): Boolean {

        // A new manager is created on each call.
        return TripsDatabaseManager().deleteBadTrips()

    }
}
