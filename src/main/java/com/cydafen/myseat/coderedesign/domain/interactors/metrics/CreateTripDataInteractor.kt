/*
 * Stores a new trip through a fresh TripsDatabaseManager and returns the entity the manager gives
 * back, which may be null.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.dbmanager.TripsDatabaseManager
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.database.entities.TripEntity

class CreateTripDataInteractor : GeneralStorageDBWithParamsInteractor<TripEntity, TripEntity>() {

    override fun taskToExecuteInBackground(param: TripEntity): TripEntity? {

            // A new manager is created for each call, so nothing is kept between calls.
            return TripsDatabaseManager().create(param)

    }
}
