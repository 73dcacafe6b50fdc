/*
 * Gson request body for a trips report on one vehicle: its vin, a dateFrom to dateTo range,
 * categories, display details and locale.
 */
package com.cydafen.myseat.services.endpoints.request

import com.google.gson.annotations.SerializedName

/**
 * Only renderURL and modelName are nullable; both dates are Long values, and category is
 * serialized as a JSON array of strings.
 */
class TripsReportRequest (
        @SerializedName("vin")
        var vin: String,
        @SerializedName("dateFrom")
        var dateFrom: Long,
        @SerializedName("dateTo")
        var dateTo: Long,
        @SerializedName("language")
        var language: String,
        @SerializedName("category")
        var category: Array<String>,
        @SerializedName("carName")
        var carName: String,
        @SerializedName("renderURL")
        var renderURL: String?,
        @SerializedName("modelName")
        var modelName: String?,
        @SerializedName("countryCode")
        var countryCode: String,
        @SerializedName("timeZone")
        var timeZone: String)
