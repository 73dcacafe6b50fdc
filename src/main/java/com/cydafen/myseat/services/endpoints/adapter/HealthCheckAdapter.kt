package com.cydafen.myseat.services.endpoints.adapter

import com.cydafen.myseat.services.endpoints.adapter.interfaces.IHealthCheckAdapter
import com.cydafen.myseat.services.endpoints.response.HealthCheckResponse
import com.cydafen.myseat.services.endpoints.service.HealthCheckService
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Gets the health check Call from a Retrofit service.
 */
class HealthCheckAdapter(val retrofit : Retrofit) : IHealthCheckAdapter {

    /**
     * The service is created once in the constructor, and every call reuses it.
     */
    private val healthCheckService : HealthCheckService = retrofit.create(HealthCheckService::class.java)

    /**
     * Gets health check call.
     * @param url not used; the service call takes no arguments
     */
    override fun getHealthCheck(url: String): Call<HealthCheckResponse> {
        // The Call has not run yet. The caller must execute or enqueue it, and it can run only
        // once.
        return healthCheckService.getHealthCheck()
    }
}
