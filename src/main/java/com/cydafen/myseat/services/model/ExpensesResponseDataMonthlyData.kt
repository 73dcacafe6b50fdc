/*
 * Monthly payload listing per-category expenses plus firstExpense and lastExpense strings.
 */
package com.cydafen.myseat.services.model

data class ExpensesResponseDataMonthlyData(
    val firstExpense: String,
    val lastExpense: String,
    val data: List<CategoryExpenseData>
)
