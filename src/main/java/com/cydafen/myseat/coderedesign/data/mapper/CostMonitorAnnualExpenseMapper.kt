/*
 * Converts the annual expenses response into the domain AnnualExpenses model, copying each
 * category together with its month-by-month breakdown in the order received.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.AnnualExpenseCategory
import com.cydafen.myseat.coderedesign.domain.model.AnnualExpenses
import com.cydafen.myseat.coderedesign.domain.model.Month
import com.cydafen.myseat.services.model.ExpensesAnnualResponse

class CostMonitorAnnualExpenseMapper :
    GeneralMapperOneWay<ExpensesAnnualResponse, AnnualExpenses> {
    override fun mapTo(value: ExpensesAnnualResponse): AnnualExpenses {
        val categories = mutableListOf<AnnualExpenseCategory>()
        // A null responseData or data list skips the loop, so the result is an AnnualExpenses with
        // an empty category list.
        value.responseData?.data?.forEach { category ->
            val months = mutableListOf<Month>()
            category.months.forEach { month ->
                months.add(Month(month.id, month.total, month.amount))
            }
            // Each category gets the months list built just above it.
            categories.add(AnnualExpenseCategory(category.category, category.total, category.amount, months))
        }
        return AnnualExpenses(categories)
    }
}
