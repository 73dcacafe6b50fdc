/*
 * Converts the annual expenses model into presentation categories: one AnnualCategory per entry in
 * data, each holding one AnnualExpense per month entry, with order kept at both levels.
 */
package com.cydafen.myseat.coderedesign.presentation.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.AnnualExpenses
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.AnnualCategories
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.AnnualCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.AnnualExpense
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.Month

class AnnualCategoriesMapper : GeneralMapperOneWay<AnnualExpenses, AnnualCategories> {

    override fun mapTo(value: AnnualExpenses): AnnualCategories {

        val annualCategories = mutableListOf<AnnualCategory>()

        // For example, data with two categories of twelve months each yields two AnnualCategory
        // objects with twelve AnnualExpense entries apiece. Empty data yields an AnnualCategories
        // wrapping an empty list.
        value.data.forEach { annualExpense ->
            val annualExpenseData = mutableListOf<AnnualExpense>()
            // Each month id is converted with toInt() before the Month lookup, and the month's
            // total and amount are copied unchanged.
            annualExpense.months.forEach { annualExpenseMonth ->
                val month = Month.getMonthFromId(annualExpenseMonth.id.toInt())
                annualExpenseData.add(
                    AnnualExpense(
                        month,
                        annualExpenseMonth.total,
                        annualExpenseMonth.amount
                    )
                )
            }

            annualCategories.add(
                AnnualCategory(
                    CostMonitorCategory.getCostMonitorCategory(annualExpense.category),
                    annualExpense.total,
                    annualExpense.amount,
                    annualExpenseData
                )
            )
        }

        return AnnualCategories(annualCategories)
    }
}
