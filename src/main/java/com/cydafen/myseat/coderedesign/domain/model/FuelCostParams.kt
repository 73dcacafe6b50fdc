/*
 * Pairs a vin string with a fuel price as one immutable value compared by content.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class FuelCostParams(
    val vin: String,
    val fuelPrice: Double
)
