/*
 * Specialises the parameterised fetch, so getData(DashboardMetricsParam) suspends and returns a
 * Flow of Resource<DashboardMetrics>.
 */
package com.cydafen.myseat.coderedesign.domain.repository.carmetrics

import com.cydafen.myseat.coderedesign.domain.model.DashboardMetrics
import com.cydafen.myseat.coderedesign.domain.model.DashboardMetricsParam
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetParamWSRepository

interface GetDashboardMetricsRepository :
    BaseGetParamWSRepository<DashboardMetricsParam, DashboardMetrics>
