/*
 * Flattens annual categories into one list for an expandable view, tagged with the ANNUAL tab
 * type. Each category contributes a header item followed by one element item per month expense.
 * The header carries the category, its amount formatted with separators and its raw total. Each
 * element carries the month name in the user's language.
 */
package com.cydafen.myseat.coderedesign.presentation.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.presentation.component.model.ExpandableCategory
import com.cydafen.myseat.coderedesign.presentation.component.model.ExpandableElement
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableCategoryListItem
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableElementListItem
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableListItem
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorExpandableItems
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorTabType
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.AnnualCategories
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.AnnualCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.AnnualExpense
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

import java.util.Locale

class CostMonitorAnnualExpandableMapper(private val textFormatterUtils: TextFormatterUtils) :
    GeneralMapperOneWay<AnnualCategories, CostMonitorExpandableItems> {
    override fun mapTo(value: AnnualCategories): CostMonitorExpandableItems {
        val items = mutableListOf<ExpandableListItem>()
        // The list is flat, so order is what groups items: a category's elements must directly
        // follow its header. Two categories with twelve months each give 2 + 24 = 26 items; no
        // categories give an empty list.
        value.categories.forEach { costMonitorCategory ->
            mapCategory(costMonitorCategory, items)
            mapElements(costMonitorCategory.expenses, items, costMonitorCategory.category)
        }
        return CostMonitorExpandableItems(items, CostMonitorTabType.ANNUAL)
    }

    private fun mapCategory(
        annualCategory: AnnualCategory,
        listItems: MutableList<ExpandableListItem>
    ) {
        listItems.add(
            ExpandableCategoryListItem(
                ExpandableCategory(
                    annualCategory.category,
                    textFormatterUtils.formatDoubleToStringWithSeparators(annualCategory.amount),
                    annualCategory.total
                )
            )
        )
    }

    private fun mapElements(
        expenses: List<AnnualExpense>,
        listItems: MutableList<ExpandableListItem>,
        category: CostMonitorCategory
    ) {
        // The language preference is read on every call, which means once per category. It is
        // turned into the Locale used for month names.
        val language = SharedPreferencesManager.getStringValue("MYSEAT_LANGUAGE")
        val locale: Locale = Locale(language)
        // index is the position within this category's expenses and restarts at 0 for each
        // category. The element id is left empty. The month's total goes, as a string, into the
        // slot where the monthly mapper puts the description. The final flag is always false.
        expenses.forEachIndexed { index, annualExpense ->
            listItems.add(
                ExpandableElementListItem(
                    ExpandableElement(
                        "",
                        category,
                        index,
                        DateUtils.getMonthName(locale, annualExpense.month.id),
                        annualExpense.total.toString(),
                        textFormatterUtils.formatDoubleToStringWithSeparators(annualExpense.amount),
                        false
                    )
                )
            )
        }
    }
}
