/*
 * Converts domain monthly expenses into the cost-monitor view model. Each category, and each
 * expense inside it, is copied field by field into new presentation objects, and their order is
 * kept. Only the category value of each category is translated, through
 * CostMonitorCategory.getCostMonitorCategory. Totals, amounts and the first and last expense pass
 * through unchanged. Nothing is filtered, so a category with no expenses still appears, with an
 * empty expense list.
 */
package com.cydafen.myseat.coderedesign.presentation.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.domain.model.MonthlyExpenses
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.MonthCategories
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.MonthCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.MonthExpense

class MonthCategoriesMapper : GeneralMapperOneWay<MonthlyExpenses, MonthCategories> {

    /**
     * @param value MonthlyExpenses
     * @return MonthCategories
     * */
    override fun mapTo(value: MonthlyExpenses): MonthCategories {

        val listCostCategories: MutableList<MonthCategory> = mutableListOf()

        // A new expense list is built for each category, so each MonthCategory holds only its own
        // expenses.
        value.monthlyCategoryExpenses.forEach { domainCategory ->
            val listOfExpenses: MutableList<MonthExpense> = mutableListOf()

            // The expense's own category is copied in its raw form, unlike the parent category,
            // which is translated below.
            domainCategory.expenses.forEach { domainExpense ->
                listOfExpenses.add(
                    MonthExpense (
                        id = domainExpense.id,
                        type = domainExpense.type,
                        description = domainExpense.description,
                        category = domainExpense.category,
                        amount = domainExpense.amount,
                        date = domainExpense.date
                    )
                )
            }

            // Example: a domain category with two expenses gives one MonthCategory whose expense
            // list holds the two matching MonthExpense entries, in the same order.
            listCostCategories.add(
                MonthCategory (
                    category = CostMonitorCategory.getCostMonitorCategory(domainCategory.category),
                    total = domainCategory.total,
                    amount = domainCategory.amount,
                    expenses = listOfExpenses
                )
            )

        }

        // firstExpense and lastExpense are taken straight from the input.
        return MonthCategories(
            firstExpense = value.firstExpense,
            lastExpense = value.lastExpense,
            categories = listCostCategories
        )
    }

}
