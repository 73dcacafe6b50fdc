/*
 * Converts between the trips report view data and the trips report API request in both directions,
 * copying every field by name. The only change of shape is category, which is a list in the view
 * data and an array in the request.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.TripsReportData
import com.cydafen.myseat.services.endpoints.request.TripsReportRequest

class TripsReportRequestMapper : GeneralMapper<TripsReportData, TripsReportRequest>() {
    override fun map(value: TripsReportData): TripsReportRequest {
        // toTypedArray builds a new array, so later changes to the category list in the view data
        // do not reach the request.
        return TripsReportRequest(
            vin = value.vin,
            dateFrom = value.dateFrom,
            dateTo = value.dateTo,
            language = value.language,
            category = value.category.toTypedArray(),
            carName = value.carName,
            renderURL = value.renderURL,
            modelName = value.modelName,
            countryCode = value.countryCode,
            timeZone = value.timeZone
        )
    }

    /**
     * toList turns the request's category array back into a list, so map and reverseMap round-trip
     * every field.
     */
    override fun reverseMap(value: TripsReportRequest): TripsReportData {
        return TripsReportData(
            vin  = value.vin,
            dateFrom = value.dateFrom,
            dateTo = value.dateTo,
            language = value.language,
            category = value.category.toList(),
            carName = value.carName,
            renderURL = value.renderURL,
            modelName = value.modelName,
            countryCode = value.countryCode,
            timeZone = value.timeZone
        )
    }
}
