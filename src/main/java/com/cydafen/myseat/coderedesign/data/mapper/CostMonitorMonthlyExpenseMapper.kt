/*
 * Converts the monthly expenses response into the domain MonthlyExpenses model. Each category is
 * copied together with its individual expense entries, and the first and last expense values pass
 * through unchanged.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.MonthExpense
import com.cydafen.myseat.coderedesign.domain.model.MonthlyCategoryExpense
import com.cydafen.myseat.coderedesign.domain.model.MonthlyExpenses
import com.cydafen.myseat.services.model.ExpensesResponseDataMonthly

class CostMonitorMonthlyExpenseMapper :
    GeneralMapperOneWay<ExpensesResponseDataMonthly, MonthlyExpenses> {
    override fun mapTo(value: ExpensesResponseDataMonthly): MonthlyExpenses {
        val categories = mutableListOf<MonthlyCategoryExpense>()
        // Unlike the annual mapper, this reads responseData and its data list without null-safe
        // calls.
        value.responseData.data.let {
            // An empty data list leaves categories empty, so the result still carries firstExpense
            // and lastExpense but has no categories.
            if (it.isNotEmpty()) {
                it.forEach { category ->
                    val expenses = mutableListOf<MonthExpense>()
                    // A category with no expenses is still added below, with an empty expense list
                    // and its own total and amount.
                    if (category.expenses.isNotEmpty()) {
                        category.expenses.forEach { expense ->
                            expenses.add(
                                MonthExpense(
                                    expense.id,
                                    expense.type,
                                    expense.description,
                                    expense.category,
                                    expense.amount,
                                    expense.date
                                )
                            )
                        }
                    }
                    // Categories keep the order of the response list.
                    categories.add(
                        MonthlyCategoryExpense(
                            category.category,
                            category.total,
                            category.amount,
                            expenses
                        )
                    )
                }
            }
        }
        // firstExpense and lastExpense come straight from responseData, not from the mapped
        // entries.
        return MonthlyExpenses(
            value.responseData.firstExpense,
            value.responseData.lastExpense,
            categories
        )
    }
}
