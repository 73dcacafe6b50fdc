package com.cydafen.myseat.services.model

import com.google.gson.annotations.SerializedName

/**
 * Get the Average Speed
 */
data class GetAverageSpeed(

    @SerializedName("averageSpeed")
    val averageSpeed: Int
)
