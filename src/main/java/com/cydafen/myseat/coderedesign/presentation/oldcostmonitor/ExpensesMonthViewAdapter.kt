/*
 * Adapter over a list of Expenses whose rows are built by ExpenseViewHolder, which gets the
 * current year and a reference to this adapter. changeMonthYear swaps month, year and label
 * together.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor

import android.view.ViewGroup

import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapterAllModels
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.services.model.Expenses

class ExpensesMonthViewAdapter(var month: Int, var year: Int, var monthString: String? = null) : GeneralAdapterAllModels<Expenses>() {

    /**
     * Year is an Int passed by value, so only holders created after changeMonthYear get the new
     * year through this argument.
     */
    override fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolderAllModels<Expenses> =
            ExpenseViewHolder.createViewHolder(parent, year, this)

    fun changeMonthYear(month: Int, year: Int, monthString: String){
        this.year = year
        this.month = month
        this.monthString = monthString
    }

}
