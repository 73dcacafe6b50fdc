/*
 * Expense summary for one category, holding a total, an amount and per-month entries.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class AnnualExpenseCategory(val category: String,
                                 val total: Long,
                                 val amount: Double,
                                 val months: List<Month>)
