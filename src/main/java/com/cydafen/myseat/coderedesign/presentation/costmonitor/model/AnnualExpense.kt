/*
 * One month's figures for a category: a Long total and a Double amount.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.model

class AnnualExpense(val month : Month, val total: Long, val amount: Double)
