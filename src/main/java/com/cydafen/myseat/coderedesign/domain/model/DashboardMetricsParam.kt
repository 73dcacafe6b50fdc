/*
 * Bundles a vin, a year and a month into one request argument.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class DashboardMetricsParam(val vin: String, val year: Int,
                            val month: Int)
