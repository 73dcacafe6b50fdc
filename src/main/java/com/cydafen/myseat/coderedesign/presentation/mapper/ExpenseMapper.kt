/*
 * Copies a presentation month expense field by field into a new service Expenses object: id, type,
 * category, amount, date and description. The mapper is one-way, so no conversion back is defined
 * here.
 */
package com.cydafen.myseat.coderedesign.presentation.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.MonthExpense
import com.cydafen.myseat.services.model.Expenses

class ExpenseMapper : GeneralMapperOneWay<MonthExpense, Expenses> {
    override fun mapTo(value: MonthExpense): Expenses {
        val expenses = Expenses().apply {
            id = value.id
            type = value.type
            category = value.category
            amount = value.amount
            date = value.date
            description = value.description
        }
        return expenses
    }
}
