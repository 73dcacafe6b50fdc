/*
 * Chart data for one metric type. Besides the points it has an optional title value and a trip
 * count, both mutable, defaulting to null and 0.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics.model

import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.CarTripMetricsEnumsType

data class MetricChartData(val metricList: List<MetricChartItem>, val metricType: CarTripMetricsEnumsType,
                           var titleValue: String? = null, var tripsNumber: Int = 0)
