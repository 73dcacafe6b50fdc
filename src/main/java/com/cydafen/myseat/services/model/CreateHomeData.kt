package com.cydafen.myseat.services.model

import com.google.gson.annotations.SerializedName

/**
 * Data class for responseData field in "Create Home Data" Endpoint
 * @property id id of homeData
 */
data class CreateHomeData(
    @SerializedName("id")
    val id: String
)
