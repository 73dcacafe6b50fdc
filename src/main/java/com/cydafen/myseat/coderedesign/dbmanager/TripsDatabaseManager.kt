/*
 * Stores, finishes and removes trips and their recorded points through the shared database
 * helper's DAOs. Every method catches SQLException, logs it under TAG and returns null or false
 * instead of rethrowing. update finishes a trip, or deletes it if it covers too little distance. A
 * trip whose endTimeMillis is still zero counts as unfinished: deleteBadTrips removes it and
 * getAllFinishedTrips leaves it out.
 */
package com.cydafen.myseat.coderedesign.dbmanager

import com.cydafen.myseat.database.DatabaseHelper
import com.cydafen.myseat.database.entities.TripEntity
import com.cydafen.myseat.oldcode.utils.Log
import java.sql.SQLException

class TripsDatabaseManager {

    /**
     * Inserts the row, then reads it back by the entity's id, so the caller gets what was stored.
     */
    fun create(tripEntity: TripEntity): TripEntity? {
        return try {
            DatabaseHelper.getHelper().tripDao.create(tripEntity)
            getTripById(tripEntity.id)
        } catch (error: SQLException) {
            Log.e(TAG, error.message)
            return null
        }
    }

    fun update(tripEntity: TripEntity): TripEntity? {
        return try {
            // Example: distanceStart 100.0 and distanceEnd 100.5 give 0.5, below the 1.0 minimum,
            // so the trip is deleted instead of updated.
            if (tripEntity.distanceEnd - tripEntity.distanceStart >= TRIP_MINIMUM_DISTANCE_ALLOWED) {

                // fuelEnd is kept only when it is nonzero and below fuelStart. With fuelStart 40,
                // an end of 35 stays 35, while an end of 0 or 45 becomes 40.
                tripEntity.fuelEnd = if (tripEntity.fuelEnd < tripEntity.fuelStart
                    && tripEntity.fuelEnd != ZERO_DOUBLE
                ) tripEntity.fuelEnd else tripEntity.fuelStart
                // Setting a nonzero end time takes the row out of the set that deleteBadTrips
                // removes.
                tripEntity.endTimeMillis = System.currentTimeMillis()

                val updateQuery = DatabaseHelper.getHelper().tripDao.updateBuilder()
                updateQuery.updateColumnValue("vin", tripEntity.vin)
                updateQuery.updateColumnValue("name", tripEntity.name)
                updateQuery.updateColumnValue("category", tripEntity.category)
                updateQuery.updateColumnValue("distanceStart", tripEntity.distanceStart)
                updateQuery.updateColumnValue("distanceEnd", tripEntity.distanceEnd)
                updateQuery.updateColumnValue("consumption", tripEntity.consumption)
                updateQuery.updateColumnValue("fuelCost", tripEntity.fuelCost)
                updateQuery.updateColumnValue("fuelStart", tripEntity.fuelStart)
                updateQuery.updateColumnValue("fuelEnd", tripEntity.fuelEnd)
                updateQuery.updateColumnValue("whenFuelCostValue", tripEntity.whenFuelCostValue)
                updateQuery.updateColumnValue("startTimeMillis", tripEntity.startTimeMillis)
                updateQuery.updateColumnValue("endTimeMillis", tripEntity.endTimeMillis)
                updateQuery.where().eq("id", tripEntity.id)
                val preparedUpdate = updateQuery.prepare()

                DatabaseHelper.getHelper().tripDao.update(preparedUpdate)

                // Each position is inserted as a new point row; a null list writes no points.
                tripEntity.positions?.forEach { tripPoint ->
                    DatabaseHelper.getHelper().tripPointDao.create(
                        tripPoint
                    )
                }
            } else {
                // Trips shorter than the minimum distance are discarded
                deleteById(tripEntity.id)
            }
            // Both branches re-read the row, so after a deletion the lookup finds no trip.
            getTripById(tripEntity.id)
        } catch (error: SQLException) {
            Log.e(TAG, error.message)
            return null
        }
    }

    /**
     * Failures inside deleteById are logged there and do not stop the loop, so true only means the
     * query ran.
     */
    fun deleteBadTrips(): Boolean {
        return try {
            val queryToFindExp = DatabaseHelper.getHelper().tripDao.queryBuilder()

            queryToFindExp.where().eq("endTimeMillis", TIME_ZERO_VALUE)
            queryToFindExp.query()?.forEach {
                deleteById(it.id)
            }
            true
        } catch (error: SQLException) {
            Log.e(TAG, error.message)
            return false
        }
    }

    fun deleteById(tripEntityId: Int): Boolean {
        return try {
            // Point rows go first, matched by tripId; if this step throws, the trip row is kept.
            val deleteBuilder = DatabaseHelper.getHelper().tripPointDao.deleteBuilder()
            deleteBuilder.where().eq("tripId", tripEntityId)
            DatabaseHelper.getHelper().tripPointDao.delete(deleteBuilder.prepare())

            DatabaseHelper.getHelper().tripDao.deleteById(tripEntityId)
            true
        } catch (error: SQLException) {
            Log.e(TAG, error.message)
            return false
        }
    }

    fun getTripById(tripId: Int): TripEntity? {
        return try {

            DatabaseHelper.getHelper().tripDao.queryForId(tripId)
        } catch (error: SQLException) {
            Log.e(TAG, error.message)
            return null
        }
    }

    fun getAllFinishedTrips(): List<TripEntity>? {
        return try {
            // Loads every trip and filters in memory, keeping only those with a positive end time.
            DatabaseHelper.getHelper().tripDao.queryForAll().filter {
                it.endTimeMillis > TIME_ZERO_VALUE
            }
        } catch (error: SQLException) {
            Log.e(TAG, error.message)
            return null
        }
    }

    companion object {
        private val TAG = TripsDatabaseManager::class.java.simpleName
        const val TRIP_MINIMUM_DISTANCE_ALLOWED = 1.0
        const val TIME_ZERO_VALUE = 0L
        const val ZERO_DOUBLE = 0.0
    }
}
