/*
 * Fetches dashboard metrics for one vehicle and month from the car metrics web service and exposes
 * them as a flow of domain resources. The service result is handed to the inherited getMappedFlow,
 * and the mapper given to the base class, typed from DashboardMetricsResponse to DashboardMetrics,
 * links the raw response to the domain model.
 */
package com.cydafen.myseat.coderedesign.data.carmetrics

import com.cydafen.myseat.coderedesign.data.api.CarMetricsService
import com.cydafen.myseat.coderedesign.data.base.BaseDataGetWSRepository
import com.cydafen.myseat.coderedesign.data.mapper.DashboardMetricsResponseMapper
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.model.DashboardMetrics
import com.cydafen.myseat.coderedesign.domain.model.DashboardMetricsParam
import com.cydafen.myseat.coderedesign.domain.repository.carmetrics.GetDashboardMetricsRepository
import com.cydafen.myseat.services.model.DashboardMetricsResponse
import kotlinx.coroutines.flow.Flow

class GetDashboardMetricsRepositoryImpl(
    mapper: DashboardMetricsResponseMapper,
    private val service: CarMetricsService,
) : BaseDataGetWSRepository<DashboardMetricsResponse, DashboardMetrics>(mapper),
    GetDashboardMetricsRepository {

    /**
     * Only the VIN, year and month of the parameter reach the service.
     */
    override suspend fun getData(parameter: DashboardMetricsParam): Flow<Resource<DashboardMetrics>> =
        getMappedFlow(service.getDashboardMetrics(parameter.vin, parameter.year, parameter.month))

}
