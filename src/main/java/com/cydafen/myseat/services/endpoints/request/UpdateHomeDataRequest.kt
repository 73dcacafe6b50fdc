/*
 * Gson request body for updating home data, with the same fields as CreateHomeDataRequest except
 * vin.
 */
package com.cydafen.myseat.services.endpoints.request

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a caller can set only the values it wants to send.
 */
data class UpdateHomeDataRequest(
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
