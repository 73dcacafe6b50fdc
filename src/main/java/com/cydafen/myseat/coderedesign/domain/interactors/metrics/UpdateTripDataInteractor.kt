/*
 * Updates a stored trip entity in the local database as a storage task and returns whatever the
 * update yields.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.dbmanager.TripsDatabaseManager
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.TripEntity

class UpdateTripDataInteractor : GeneralStorageDBWithParamsInteractor<TripEntity, TripEntity>() {

    /**
     * A new TripsDatabaseManager is created on each call. The result of update, including null,
     * goes straight back to the caller.
     */
    override fun taskToExecuteInBackground(param: TripEntity): TripEntity? {
        return TripsDatabaseManager().update(param)
    }
}
