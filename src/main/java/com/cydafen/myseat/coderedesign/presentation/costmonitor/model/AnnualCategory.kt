/*
 * Binds Category to AnnualExpense rows, so each category's totals come with a list of
 * AnnualExpense entries, each tied to a Month.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.model

import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory

class AnnualCategory(category: CostMonitorCategory, total: Long, amount: Double, expenses: List<AnnualExpense>) : Category<AnnualExpense>(category, total, amount, expenses)
