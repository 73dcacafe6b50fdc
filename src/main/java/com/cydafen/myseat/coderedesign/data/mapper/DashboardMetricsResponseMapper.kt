/*
 * Builds the domain DashboardMetrics from a dashboard metrics response field for field, in the
 * same way as DashboardMetricsRequestMapper.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.DashboardMetrics
import com.cydafen.myseat.services.model.DashboardMetricsResponse

class DashboardMetricsResponseMapper : GeneralMapperOneWay<DashboardMetricsResponse, DashboardMetrics> {
    override fun mapTo(value: DashboardMetricsResponse): DashboardMetrics {
        // The arguments are positional, so their order must match the constructor.
        return DashboardMetrics(
            value.data.averageSpeed,
            value.data.totalTrips,
            value.data.averageConsumption
        )
    }
}
