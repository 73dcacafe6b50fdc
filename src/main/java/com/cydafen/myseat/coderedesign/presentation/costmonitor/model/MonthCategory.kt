/*
 * Category specialised to MonthExpense rows: one category's Long total and Double amount, plus the
 * individual expense records behind them.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.model

import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory

class MonthCategory(category: CostMonitorCategory, total: Long, amount: Double, expenses : List<MonthExpense>) : Category<MonthExpense>(category, total, amount, expenses)
