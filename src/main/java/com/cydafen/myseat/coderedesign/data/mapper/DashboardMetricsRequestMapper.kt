/*
 * Copies average speed, total trips and average consumption from a dashboard metrics response into
 * the domain DashboardMetrics model.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.DashboardMetrics
import com.cydafen.myseat.services.model.DashboardMetricsResponse

class DashboardMetricsRequestMapper :
    GeneralMapperOneWay<DashboardMetricsResponse, DashboardMetrics> {
    override fun mapTo(value: DashboardMetricsResponse): DashboardMetrics {
        // The values are passed by position, so this order must match the DashboardMetrics
        // constructor.
        return DashboardMetrics(
            value.data.averageSpeed,
            value.data.totalTrips,
            value.data.averageConsumption
        )
    }
}
