/*
 * Groups one category's expense records with its total and amount figures.
 */
package com.cydafen.myseat.services.model

data class CategoryExpenseData(
    val category: String,
    val total: Long,
    val amount: Double,
    val expenses: List<ExpenseData>
)
