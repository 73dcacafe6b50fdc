/*
 * One expense record carrying its date both as text and as a Long.
 */
package com.cydafen.myseat.services.model

data class ExpenseData(
    val id: String,
    val type: String,
    val description: String,
    val category: String,
    val amount: Double,
    val date: String,
    val dateInMilis: Long
)
