package com.cydafen.myseat.services.model

import com.google.gson.annotations.SerializedName

/**
 * Get the details of the HomeData
 *
 */
class HomeData(
    @SerializedName("id")
    val id: String,

    @SerializedName("range")
    val range: Int?,

    @SerializedName("perFuel")
    val perFuel: Double?,

    @SerializedName("consumption")
    val consumption: Double?,

    @SerializedName("totalDistance")
    val totalDistance: Int?,

    @SerializedName("fuel")
    val fuel: Double?,

    @SerializedName("fuelCost")
    val fuelCost: Double?,

    @SerializedName("lastModifiedDate")
    val lastModifiedDate: Long
)
