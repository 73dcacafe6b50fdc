/*
 * Holds first and last expense strings with the list of per-category expense groups.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class MonthlyExpenses(
    val firstExpense: String,
    val lastExpense: String,
    val monthlyCategoryExpenses: List<MonthlyCategoryExpense>,
)
