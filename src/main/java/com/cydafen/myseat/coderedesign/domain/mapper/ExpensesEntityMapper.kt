/*
 * Wraps one ExpensesResponseData server response in a list of ExpenseResponseEntityView, so the
 * result always has exactly one entry.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor.ExpenseResponseEntityView
import com.cydafen.myseat.services.model.ExpensesResponseData

/**
 * server model to view model.
 */
class ExpensesEntityMapper : GeneralMapper<ExpensesResponseData, List<ExpenseResponseEntityView>>() {

    override fun map(value: ExpensesResponseData): List<ExpenseResponseEntityView> {
        val list: MutableList<ExpenseResponseEntityView> = ArrayList()
        // The whole response goes into a single view, and its second constructor argument is
        // always 0 here, so every view from this mapper shares that value.
        list.add(
            ExpenseResponseEntityView(value, 0)
        )
        return list
    }

    override fun reverseMap(value: List<ExpenseResponseEntityView>): ExpensesResponseData {
        TODO("not implemented")
    }
}
