/*
 * Declares the contract for getting a Retrofit call that fetches a health check response, which
 * HealthCheckAdapter implements.
 */
package com.cydafen.myseat.services.endpoints.adapter.interfaces

import com.cydafen.myseat.services.endpoints.response.HealthCheckResponse
import retrofit2.Call

interface IHealthCheckAdapter {

    /**
     * Gets health check call.
     */
    fun getHealthCheck(url: String):Call<HealthCheckResponse>
}
