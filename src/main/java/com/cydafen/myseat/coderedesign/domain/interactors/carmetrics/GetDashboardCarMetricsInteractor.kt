/*
 * Forwards the parameter to the repository, which BaseGetParamWSInteractor holds from the
 * constructor. The Resource values in the returned flow carry the status for the caller to
 * observe.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.carmetrics

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseGetParamWSInteractor
import com.cydafen.myseat.coderedesign.domain.model.DashboardMetrics
import com.cydafen.myseat.coderedesign.domain.model.DashboardMetricsParam
import com.cydafen.myseat.coderedesign.domain.repository.carmetrics.GetDashboardMetricsRepository

import kotlinx.coroutines.flow.Flow

/**
 * Use case for a vehicle's dashboard metrics of one month.
 */
class GetDashboardCarMetricsInteractor(getDashboardMetricsRepository: GetDashboardMetricsRepository) :
    BaseGetParamWSInteractor<DashboardMetricsParam, DashboardMetrics, GetDashboardMetricsRepository>(getDashboardMetricsRepository) {

    /**
     * Nothing is transformed or cached here; each call goes to the repository.
     */
    override suspend fun getData(param: DashboardMetricsParam): Flow<Resource<DashboardMetrics>> {
        return repository.getData(param)
    }
}
