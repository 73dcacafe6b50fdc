/*
 * Retrofit endpoint for a vehicle's monthly trip metrics, selected by VIN, year and month path
 * segments and delivered as a Flow of Resource around a nullable response.
 */
package com.cydafen.myseat.coderedesign.data.api

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.services.model.DashboardMetricsResponse
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Path

interface CarMetricsService {
    @GET("/api/v2/connected-car/trip-data-month/{vin}/year/{year}/month/{month}")
    fun getDashboardMetrics(
        @Path("vin") vin: String,
        @Path("year") year: Int,
        @Path("month") month: Int
    ): Flow<Resource<DashboardMetricsResponse?>>
}
