/*
 * One expense entry: string id, type, description, category and date, plus a Double amount.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class MonthExpense(
    val id: String,
    val type: String,
    val description: String,
    val category: String,
    val amount: Double,
    val date: String
)
