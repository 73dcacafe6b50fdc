/*
 * Groups a category's MonthExpense entries with a Long total and a Double amount.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class MonthlyCategoryExpense(
    val category: String,
    val total: Long,
    val amount: Double,
    val expenses: List<MonthExpense>,
)
