package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.presentation.carmetrics.model.StatisticsInfoDataModel
import com.cydafen.myseat.coderedesign.presentation.utils.NumberUtils
import com.cydafen.myseat.services.endpoints.response.TripsDataResponse

import java.text.NumberFormat

class TopInfoStatisticsViewMapper : GeneralMapperOneWay<TripsDataResponse, StatisticsInfoDataModel> {

    /**
     * This function logically gets the items from the API and assigns values to the view entity which will be presented.
     */
    override fun mapTo(value: TripsDataResponse): StatisticsInfoDataModel {
        // The integer formatter rounds away any fraction and adds locale grouping, for example
        // 12345.6 becomes "12,346" in a US locale.
        val distanceFormat = NumberFormat.getIntegerInstance().format(value.data.distance)
        // Consumption alone keeps one decimal place.
        val consumptionFormat = NumberUtils.formatDoubleToString(value.data.consumption, 1)
        val averageSpeedFormat = NumberFormat.getIntegerInstance().format(value.data.averageSpeed)
        // The trip count is plain toString, with no locale grouping.
        val totalTrips = value.data.totalTrips.toString()

        return StatisticsInfoDataModel(distanceFormat, consumptionFormat, averageSpeedFormat, totalTrips)
    }
}
