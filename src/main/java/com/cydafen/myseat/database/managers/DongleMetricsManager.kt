/*
 * Keeps one metrics row per VIN through the given ORMLite DAO. Both write methods first look up
 * the VIN, build an unsaved entity when none exists, fill in values and call createOrUpdate. That
 * call inserts an entity without an id and updates one that has it. One write replaces all five
 * metrics, the other only the metric chosen by a DPUrl. A SQLException is printed and turned into
 * null, or into nothing on delete.
 */
package com.cydafen.myseat.database.managers

import com.j256.ormlite.dao.Dao
import com.cydafen.myseat.database.entities.DongleMetricsEntity
import com.cydafen.myseat.database.entities.DongleMetricsEntity.Companion.FIELD_VIN
import com.cydafen.myseat.database.managers.model.DPUrl

import java.sql.SQLException

class DongleMetricsManager(private val dongleMetricsDao: Dao<DongleMetricsEntity, Int>) {

    /**
     * Writes a full snapshot: every metric and the timestamp are replaced, and the saved entity is
     * returned, or null if a SQLException is thrown.
     */
    fun createOrUpdateDongleMetrics(
        vin: String,
        dongleId: String?,
        totalDistanceValue: String,
        fuelLitersValue: String,
        fuelPercentageValue: String,
        fuelConsumptionValue: String,
        autonomyValue: String,
        updateTimestamp: Long
    ): DongleMetricsEntity? {
        return try {
            // Search the entry using VIN as unique identifier
            var entity = dongleMetricsDao.queryBuilder().where().eq(FIELD_VIN, vin).queryForFirst()

            // queryForFirst gives null when no row has this VIN; if several rows share it, only
            // the first is ever read or updated.
            if (entity == null) {
                // If it doesn't exist, creates a new one with initial VIN and ID
                entity = DongleMetricsEntity(vin = vin, dongleId = dongleId)
            }

            // Ensures that Dongle ID is saved
            if (entity.dongleId == null && !dongleId.isNullOrEmpty()) {
                // A stored dongle id is kept even when a different non-empty one is passed in.
                entity.dongleId = dongleId
            }

            // Update all desired parameters
            entity.apply {
                this.totalDistance = totalDistanceValue
                this.fuelLiters = fuelLitersValue
                this.fuelPercentage = fuelPercentageValue
                this.fuelConsumption = fuelConsumptionValue
                this.autonomy = autonomyValue
                this.lastUpdateTimestamp = updateTimestamp
            }

            // Save or change the record in DB
            dongleMetricsDao.createOrUpdate(entity)
            entity
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Writes one metric while the others keep their values. For a new VIN, calling with
     * FUEL_LITERS and "32" saves fuelLiters "32", totalDistance "--" and fuelPercentage "0".
     */
    fun createOrUpdateDongleMetricsByMetric(
        vin: String,
        dongleId: String?,
        dpUrl: DPUrl,
        value: String,
        updateTimestamp: Long
    ): DongleMetricsEntity? {
        return try {
            // Search for existing entity by VIN (unique identifier)
            var entity = dongleMetricsDao.queryBuilder().where().eq(FIELD_VIN, vin).queryForFirst()

            if (entity == null) {
                // Create new entity if not exists
                entity = DongleMetricsEntity(
                    vin = vin,
                    dongleId = dongleId,
                    lastUpdateTimestamp = updateTimestamp
                )
            }

            // Ensure Dongle ID is saved if provided
            if (entity.dongleId == null && !dongleId.isNullOrEmpty()) {
                entity.dongleId = dongleId
            }

            // Update specific field based on dpUrl
            when (dpUrl) {
                // Any other DPUrl changes no metric, yet the timestamp is still set and the row
                // saved, creating it if the VIN was new.
                DPUrl.ODOMETER -> entity.totalDistance = value
                DPUrl.FUEL_LITERS -> entity.fuelLiters = value
                DPUrl.FUEL_PERCENTAGE -> entity.fuelPercentage = value
                DPUrl.FUEL_CONSUMPTION -> entity.fuelConsumption = value
                DPUrl.AUTONOMY -> entity.autonomy = value
                else -> {} // No action for unsupported dpUrl
            }

            // Update timestamp
            entity.lastUpdateTimestamp = updateTimestamp

            // Save changes
            dongleMetricsDao.createOrUpdate(entity)
            entity
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns null both when no row matches and when the query fails, so callers cannot tell the
     * two apart.
     */
    fun getDongleMetricsByVin(vin: String): DongleMetricsEntity? {
        return try {
            dongleMetricsDao.queryBuilder().where().eq(FIELD_VIN, vin).queryForFirst()
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Deletes only the first row found for the VIN; does nothing when none matches.
     */
    fun removeDongleMetricsByVin(vin: String) {
        try {
            getDongleMetricsByVin(vin)?.let {
                dongleMetricsDao.delete(it)
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    /**
     * The return inside let leaves the function with the stored timestamp; a missing row gives
     * null.
     */
    fun getLastUpdateTimestampByVin(vin: String): Long? {
        return try {
            getDongleMetricsByVin(vin)?.let { return it.lastUpdateTimestamp }
        } catch (e: SQLException) {
            e.printStackTrace()
            null
        }
    }
}
