/*
 * Declares one Retrofit GET request whose Call yields a HealthCheckResponse once executed or
 * enqueued.
 */
package com.cydafen.myseat.services.endpoints.service

import com.cydafen.myseat.services.endpoints.response.HealthCheckResponse

import retrofit2.Call
import retrofit2.http.GET

interface HealthCheckService {

    @GET("dbe-webservices-gi/api-gi/v1/apps/vehicles")
    fun getHealthCheck (): Call<HealthCheckResponse>
}
