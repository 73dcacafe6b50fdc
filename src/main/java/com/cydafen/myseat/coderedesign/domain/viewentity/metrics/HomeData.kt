/*
 * Immutable per-vin snapshot; every metric defaults to null, so callers may omit any.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.metrics

data class HomeData(
    val vin: String,
    val range: Int? = null,
    val perFuel: Double? = null,
    val consumption: Double? = null,
    val totalDistance: Int? = null,
    val fuel: Double? = null,
    val fuelCost: Double? = null
)
