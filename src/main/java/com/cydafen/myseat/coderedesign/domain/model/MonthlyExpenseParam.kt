/*
 * Bundles a vin string with Int year and month values; nothing here checks their ranges.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class MonthlyExpenseParam(
    val vin: String,
    val year: Int,
    val month: Int
)
