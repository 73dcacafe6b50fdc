package com.cydafen.myseat.services.model

/**
 * Get the details of the TripResponseData
 *
 */
data class TripResponseData(
    val distance: Double,
    val consumption: Double,
    val averageSpeed: Double,
    val start: Long,
    val end: Long,
    val id: String,
    val category: String,
    val distanceStart: Double,
    val distanceEnd: Double,
    val name: String,
    val fuelCost: Double,
    val fuelStart: Double,
    val fuelEnd: Double,
    val driveTime: Long,
    val tripCost: Double,
    val positions: List<TripPositions>?
)
