/*
 * One category's yearly figures with a per-month breakdown given as MonthData items.
 */
package com.cydafen.myseat.services.model

data class ExpenseAnnualCategoryData(
    val category: String,
    val total: Long,
    val amount: Double,
    val months: List<MonthData>
)
