package com.cydafen.myseat.services.model

/**
 * Get the details of the MonthData
 *
 */
data class MonthData(
    val id: Long,
    val total: Long,
    val amount: Double
)
