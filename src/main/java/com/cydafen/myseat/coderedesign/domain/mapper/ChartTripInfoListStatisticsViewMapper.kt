/*
 * Builds chart points from a trips response. Each week in value.data.weeks becomes one
 * TripMetricDetail of consumption, distance, average speed, start and end, kept in week order.
 * emptyValueList instead gives a fixed list of five all-zero details.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.TripMetricDetail
import com.cydafen.myseat.services.endpoints.response.TripsDataResponse

class ChartTripInfoListStatisticsViewMapper :
        GeneralMapperOneWay<TripsDataResponse, List<TripMetricDetail>> {

    companion object {
        /**
         * This is a single shared instance, so emptyValueList holds five references to this one
         * object.
         */
        val DEFAULT_TRIP_METRIC_DETAIL = TripMetricDetail(0.0, 0, 0, 0, 0)
    }

    /**
     * Declares MutableList as the return type, narrowing the interface's List return type.
     */
    override fun mapTo(value: TripsDataResponse): MutableList<TripMetricDetail> {
        val listItems = ArrayList<TripMetricDetail>()

        value.data.weeks.forEach {

            val averageConsumption = it.consumption
            val averageDistance = it.distance
            val averageSpeed = it.averageSpeed
            val start = it.start
            val end = it.end


            listItems.add(TripMetricDetail(averageConsumption, averageDistance, averageSpeed, start, end))
        }

        return listItems
    }


    fun emptyValueList(): List<TripMetricDetail> {
        val listItems = ArrayList<TripMetricDetail>()

        listItems.add(DEFAULT_TRIP_METRIC_DETAIL)
        listItems.add(DEFAULT_TRIP_METRIC_DETAIL)
        listItems.add(DEFAULT_TRIP_METRIC_DETAIL)
        listItems.add(DEFAULT_TRIP_METRIC_DETAIL)
        listItems.add(DEFAULT_TRIP_METRIC_DETAIL)

        return listItems
    }
}
