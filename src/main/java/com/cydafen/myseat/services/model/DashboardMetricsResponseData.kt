/*
 * Dashboard payload: average speed and trip count as Int, average consumption as Float.
 */
package com.cydafen.myseat.services.model

data class DashboardMetricsResponseData(
    val averageSpeed: Int,
    val totalTrips: Int,
    val averageConsumption: Float
)
