/*
 * Turns a map from a trip metric type to trip details into chart data. Only the map's first entry
 * is read: its key becomes the metric type of the whole chart, and each detail in its list becomes
 * one chart item. Each item holds the value for that type plus the week's start and end, and items
 * keep the order of the list.
 */
package com.cydafen.myseat.coderedesign.presentation.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.CarTripMetricsEnumsType
import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.TripMetricDetail
import com.cydafen.myseat.coderedesign.presentation.carmetrics.model.MetricChartData
import com.cydafen.myseat.coderedesign.presentation.carmetrics.model.MetricChartItem

class MetricChartDataMapper : GeneralMapperOneWay<Map<CarTripMetricsEnumsType, ArrayList<TripMetricDetail>>, MetricChartData> {

    /**
     * @param value Map<CarTripMetricsEnumsType, ArrayList<TripMetricDetail>>: Data to transform
     * @return MetricChartData: Data transformed
     * */
    override fun mapTo(value: Map<CarTripMetricsEnumsType, ArrayList<TripMetricDetail>>): MetricChartData {

        // Any entries after the first are ignored, and an empty map makes first() throw
        // NoSuchElementException.
        val listOfData: ArrayList<TripMetricDetail> = value.entries.first().value
        val type = value.entries.first().key

        val listChartData: MutableList<MetricChartItem> = mutableListOf()

        listOfData.forEach {
            // Picks the value of the detail that matches the metric type; any other type uses the average speed.
            val value = when (type) {
                CarTripMetricsEnumsType.DISTANCE -> it.distance.toDouble()
                CarTripMetricsEnumsType.CONSUME -> it.consume
                else -> it.velocityAverage.toDouble()
            }

            val initDate = it.weekStart
            val endDate = it.weekEnd

            listChartData.add(
                MetricChartItem(
                    value = value,
                    startWeek = initDate,
                    endWeek = endDate
                )
            )
        }

        // Example: {DISTANCE -> [d1, d2]} gives two items holding d1.distance and d2.distance,
        // with metricType DISTANCE. An empty list gives an empty metricList, but the type is still
        // set.
        return MetricChartData (
            metricList = listChartData,
            metricType = type
        )
    }
}
