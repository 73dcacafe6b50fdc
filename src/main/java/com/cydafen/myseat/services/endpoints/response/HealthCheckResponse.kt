/*
 * Holds the health-check reply read through Gson, exposing only an optional error string.
 */
package com.cydafen.myseat.services.endpoints.response

import com.google.gson.annotations.SerializedName

class HealthCheckResponse {

    @SerializedName("error")
    val error: String? = null
}
