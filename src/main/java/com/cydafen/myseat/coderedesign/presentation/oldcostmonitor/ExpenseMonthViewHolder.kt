/*
 * Binds one month's expense summary into a list row showing the localized month name with a year,
 * and the total followed by a currency text. The year is not taken from the item: createViewHolder
 * receives it and stores it in the holder.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.services.model.ExpensesResponseDataSummary

import net.norlanex.localresmanager.ResourceManager

class ExpenseMonthViewHolder(var view: View, var year: Int): GeneralViewHolderAllModels<ExpensesResponseDataSummary>(view){

    private val res: ResourceManager = ResourceManager.getInstance(view.context)
    private var itemExpenseMonthDateTV: TextView = view.findViewById(R.id.itemExpenseMonthDateTV)
    private var itemExpenseMonthPriceTV: TextView = view.findViewById(R.id.itemExpenseMonthPriceTV)

    /**
     * The key is the prefix plus `when` converted to Int, and the name is joined to the year with
     * one space. For example, `when` 3 gives key myseat_mycar_graph_month_3. The total is followed
     * directly by the currency string, with no separator.
     */
    override fun decorate(item: ExpensesResponseDataSummary, position: Int) {
        // The month name key is built from the month number of the summary entry
        itemExpenseMonthDateTV.text = res.getString("myseat_mycar_graph_month_${item.`when`.toInt()}") + " " + year
        itemExpenseMonthPriceTV.text = "${item.total}" + ResourceManager.getInstance(view.context).getString("myseat_costmonitoradd_text_currency")
    }

    companion object{
        @Suppress("UNCHECKED_CAST")
        fun createViewHolder(parent: ViewGroup?, year: Int): GeneralViewHolderAllModels<ExpensesResponseDataSummary> {
            // Inflated with attachToRoot false so the row takes the parent's layout params while
            // the list adds the view itself.
            val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.item_expense_month, parent, false)
            return ExpenseMonthViewHolder(view, year)
        }
    }
}
