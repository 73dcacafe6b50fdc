/*
 * Flat record of one expense, with a Double amount and a String date.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.model

class MonthExpense(val id: String, val type: String, val description: String, val category : String, val amount: Double, val date: String)
