/*
 * Holds speed, trip count and consumption figures; areMetricsEmpty is true only when all three are
 * zero or below.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class DashboardMetrics (
    val averageSpeed: Int,
    val totalTrips: Int,
    val averageConsumption: Float,
){
    fun areMetricsEmpty(): Boolean {
        return (averageConsumption <= 0) && (totalTrips <= 0) && (averageSpeed <= 0)
    }
}
