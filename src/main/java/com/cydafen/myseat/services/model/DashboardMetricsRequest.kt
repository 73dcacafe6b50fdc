/*
 * Request body naming a vin plus the year and month to query.
 */
package com.cydafen.myseat.services.model

data class DashboardMetricsRequest(
    val vin: String,
    val year: Int,
    val month: Int
)
