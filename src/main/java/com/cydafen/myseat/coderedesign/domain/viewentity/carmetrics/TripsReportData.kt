package com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics

/**
 * Data needed to request a trips report for a vehicle.
 */
data class TripsReportData(
    var vin: String,
    var dateFrom: Long,
    var dateTo: Long,
    var language: String,
    var category: List<String>,
    var carName: String,
    var renderURL: String?,
    var modelName: String?,
    var countryCode: String,
    var timeZone: String) {
}
