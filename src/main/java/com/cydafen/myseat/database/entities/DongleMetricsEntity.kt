/*
 * Describes one ORMLite row of vehicle metrics per VIN, which DongleMetricsManager finds by the
 * vin column and writes with createOrUpdate. The database generates the id, so it stays null on a
 * new instance until the row is first created. All five metrics are stored as display strings.
 * Each defaults to "--" except fuelPercentage, which defaults to "0", so a row written with one
 * metric shows these defaults for the rest. The companion holds the column names.
 */
package com.cydafen.myseat.database.entities

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * No table name is given, so ORMLite derives one from the class name.
 */
@DatabaseTable
data class DongleMetricsEntity(
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    val id: Int? = null,

    @DatabaseField(columnName = FIELD_VIN, dataType = DataType.STRING)
    var vin: String? = null,

    @DatabaseField(columnName = FIELD_DONGLE_ID, dataType = DataType.STRING)
    var dongleId: String? = null,

    @DatabaseField(columnName = FIELD_LAST_UPDATE_TIMESTAMP, dataType = DataType.LONG)
    var lastUpdateTimestamp: Long = 0L,

    // Total Distance
    @DatabaseField(columnName = FIELD_TOTAL_DISTANCE, dataType = DataType.STRING)
    var totalDistance: String? = "--",

    // Fuel Consumption
    @DatabaseField(columnName = FIELD_FUEL_CONSUMPTION, dataType = DataType.STRING)
    var fuelConsumption: String? = "--",

    // Fuel Liters
    @DatabaseField(columnName = FIELD_FUEL_LITERS, dataType = DataType.STRING)
    var fuelLiters: String? = "--",

    // Fuel Percentage
    @DatabaseField(columnName = FIELD_FUEL_PERCENTAGE, dataType = DataType.STRING)
    var fuelPercentage: String? = "0",

    // Autonomy
    @DatabaseField(columnName = FIELD_AUTONOMY, dataType = DataType.STRING)
    var autonomy: String? = "--"
) {
    companion object {
        /**
         * Public, unlike the other column names, because DongleMetricsManager filters on it in
         * every lookup.
         */
        const val FIELD_VIN = "vin"
        private const val FIELD_ID = "id"
        private const val FIELD_DONGLE_ID = "dongleId"
        private const val FIELD_LAST_UPDATE_TIMESTAMP = "lastUpdateTimestamp"
        private const val FIELD_TOTAL_DISTANCE = "totalDistance"
        private const val FIELD_FUEL_CONSUMPTION = "fuelConsumption"
        private const val FIELD_FUEL_LITERS = "fuelLiters"
        private const val FIELD_FUEL_PERCENTAGE = "fuelPercentage"
        private const val FIELD_AUTONOMY = "autonomy"
    }

    override fun toString(): String {
        return "DongleMetricsEntity {id=$id, vin=$vin, dongleId=$dongleId, lastUpdateTimestamp=$lastUpdateTimestamp, " +
                "totalDistance=$totalDistance, fuelConsumption=$fuelConsumption, fuelLiters=$fuelLiters, " +
                "fuelPercentage=$fuelPercentage, autonomy=$autonomy}"
    }
}
