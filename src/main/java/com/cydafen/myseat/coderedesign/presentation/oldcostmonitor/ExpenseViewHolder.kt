/*
 * Binds one expense into a list row: day number, a month label shared through the adapter,
 * category icon and title, description, and amount with a currency text, plus the labels of the
 * edit and delete buttons. Two parallel if-chains match the category against CostMonitorConstants,
 * one choosing the drawable and one the string key. Any category outside the listed constants
 * falls back to the "other" icon and title. Rows come from createViewHolder, which passes in the
 * owning ExpensesMonthViewAdapter.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.SeatButtonDescription
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.oldcode.utils.DateUtils
import com.cydafen.myseat.services.model.Expenses

import net.norlanex.localresmanager.ResourceManager

/**
 * The adapter is read on every decorate call, so each bound row shows the adapter's monthString as
 * it is at bind time.
 */
class ExpenseViewHolder(var view: View, var year: Int, var expensesMonthViewAdapter: ExpensesMonthViewAdapter) : GeneralViewHolderAllModels<Expenses>(view) {
    private val res: ResourceManager = ResourceManager.getInstance(view.context)
    private var itemExpenseEditBD: SeatButtonDescription = view.findViewById(R.id.itemExpenseEditBD)
    private var itemExpenseDeleteBD: SeatButtonDescription = view.findViewById(R.id.itemExpenseDeleteBD)
    private var itemExpenseDateTV: TextView = view.findViewById(R.id.itemExpenseDateTV)
    private var itemExpenseDateMonthTV: TextView = view.findViewById(R.id.itemExpenseDateMonthTV)
    private var itemExpenseImageIV: ImageView = view.findViewById(R.id.itemExpenseImageIV)
    private var itemExpenseCategoryTV: TextView = view.findViewById(R.id.itemExpenseCategoryTV)
    private var itemExpenseDescriptionTV: TextView = view.findViewById(R.id.itemExpenseDescriptionTV)
    private var itemExpensePriceTV: TextView = view.findViewById(R.id.itemExpensePriceTV)

    override fun decorate(item: Expenses, position: Int) {
        // Button labels are fetched by key from ResourceManager and converted with toString on
        // every bind.
        itemExpenseEditBD.setText(res.getText("myseat_newci_costmonitor_button_edit").toString())
        itemExpenseDeleteBD.setText(res.getText("myseat_generic_button_delete").toString())

        // Only the day of the month comes from this expense's dateInMilis; the month label beside
        // it is the adapter's monthString, not part of this timestamp.
        itemExpenseDateTV.text = DateUtils.getDayNumberFromTimestamp(item.dateInMilis).toString()
        itemExpenseDateMonthTV.text = expensesMonthViewAdapter.monthString
        itemExpenseImageIV.setImageDrawable(setIconCategory(item))
        itemExpenseCategoryTV.text = getTitle(item)
        itemExpenseDescriptionTV.text = item.description
        // The amount is printed as it is, with the currency string appended and no space; an
        // amount of 12.5 shows "12.5" followed straight by the currency text.
        itemExpensePriceTV.text = "${item.amount}" + ResourceManager.getInstance(view.context).getString("myseat_costmonitoradd_text_currency")
    }

    /**
     * Return type is nullable because Context.getDrawable may return null. OTHER and any unmatched
     * category share the same icon, so a new category needs its own branch here to get a distinct
     * icon.
     */
    private fun setIconCategory(expense: Expenses): Drawable? {
        val category = expense.category
        if (category == CostMonitorConstants.CAR_REPARATION) {
            return view.context.getDrawable(R.drawable.ic_redesign_expense_car_reparation)
        } else if (category == CostMonitorConstants.FUEL) {
            return view.context.getDrawable(R.drawable.ic_redesign_expense_fuel)
        } else if (category == CostMonitorConstants.FINES) {
            return view.context.getDrawable(R.drawable.ic_redesign_expense_fines)
        } else if (category == CostMonitorConstants.CAR_INSURANCE) {
            return view.context.getDrawable(R.drawable.ic_redesign_expense_car_insurance)
        } else if (category == CostMonitorConstants.TAXES) {
            return view.context.getDrawable(R.drawable.ic_redesign_expense_taxes)
        } else if (category == CostMonitorConstants.PARKING) {
            return view.context.getDrawable(R.drawable.ic_redesign_expense_parking)
        } else if (category == CostMonitorConstants.TOLL) {
            return view.context.getDrawable(R.drawable.ic_redesign_expense_toll)
        } else if (category == CostMonitorConstants.OTHER) {
            return view.context.getDrawable(R.drawable.ic_redesign_expense_other)
        }else {
            return view.context.getDrawable(R.drawable.ic_redesign_expense_other)
        }
    }

    /**
     * Checks categories in the same order as setIconCategory. PARKING and TOLL use newci keys,
     * while the other categories use costmonitoradd keys. An unknown category gets the "other"
     * title, so a new category must be added to both chains.
     */
    private fun getTitle(expense: Expenses): String {
        val category = expense.category

        return if (category == CostMonitorConstants.CAR_REPARATION) {
            res.getString("myseat_costmonitoradd_text_carreparation")
        } else if (category == CostMonitorConstants.FUEL) {
            res.getString("myseat_costmonitoradd_text_fuel")
        } else if (category == CostMonitorConstants.FINES) {
            res.getString("myseat_costmonitoradd_text_fines")
        } else if (category == CostMonitorConstants.CAR_INSURANCE) {
            res.getString("myseat_costmonitoradd_text_carinsurance")
        } else if (category == CostMonitorConstants.TAXES) {
            res.getString("myseat_costmonitoradd_text_taxes")
        } else if (category == CostMonitorConstants.PARKING) {
            res.getString("myseat_newci_costmonitor_expensecategory_text_parking")
        } else if (category == CostMonitorConstants.TOLL) {
            res.getString("myseat_newci_costmonitor_expensecategory_text_toll")
        } else if (category == CostMonitorConstants.OTHER) {
            res.getString("myseat_costmonitoradd_text_other")
        } else {
            res.getString("myseat_costmonitoradd_text_other")
        }
    }

    companion object{
        @Suppress("UNCHECKED_CAST")
        fun createViewHolder(parent: ViewGroup?, year: Int, expensesMonthViewAdapter: ExpensesMonthViewAdapter): GeneralViewHolderAllModels<Expenses> {
            // Inflates item_expense with attachToRoot false, letting the list attach the row.
            val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.item_expense, parent, false)
            return ExpenseViewHolder(view, year, expensesMonthViewAdapter)
        }
    }
}
