/*
 * Adapter over yearly expense summaries whose rows are built by ExpenseMonthViewHolder with the
 * adapter's current year, which changeYear replaces.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor

import android.view.ViewGroup

import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapterAllModels
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.services.model.ExpensesResponseDataSummary

class ExpensesViewAdapter(var year: Int) : GeneralAdapterAllModels<ExpensesResponseDataSummary>() {

    /**
     * The year is copied into each holder when it is created, so holders made before changeYear
     * keep the old value.
     */
    override fun getViewHolder(parent: ViewGroup, viewType: Int): GeneralViewHolderAllModels<ExpensesResponseDataSummary> =
            ExpenseMonthViewHolder.createViewHolder(parent, year)

    fun changeYear(year: Int){
        this.year = year
    }
}
