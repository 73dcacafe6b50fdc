/*
 * Gson request body for creating home data, with a required vin and optional fuel, range and
 * distance figures.
 */
package com.cydafen.myseat.services.endpoints.request

import com.google.gson.annotations.SerializedName

/**
 * Every field except vin defaults to null, so callers set only the figures they have; by default
 * Gson leaves null fields out of the JSON.
 */
data class CreateHomeDataRequest(
    @SerializedName("vin")
    val vin: String,
    @SerializedName("range")
    val range: Int? = null,
    @SerializedName("perFuel")
    val perFuel: Double? = null,
    @SerializedName("consumption")
    val consumption: Double? = null,
    @SerializedName("totalDistance")
    val totalDistance: Int? = null,
    @SerializedName("fuel")
    val fuel: Double? = null,
    @SerializedName("fuelCost")
    val fuelCost: Double? = null
)
