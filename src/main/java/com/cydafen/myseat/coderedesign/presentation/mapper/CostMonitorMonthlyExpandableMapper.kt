/*
 * Flattens monthly categories into one list for an expandable view, tagged with the MONTHLY tab
 * type. For each category it appends a header, then one element per expense, then a show-more
 * item, so each category's items stay contiguous and in input order.
 */
package com.cydafen.myseat.coderedesign.presentation.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.presentation.component.model.ExpandableCategory
import com.cydafen.myseat.coderedesign.presentation.component.model.ExpandableElement
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableCategoryListItem
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableElementListItem
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableListItem
import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableShowMoreListItem
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorExpandableItems
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorTabType
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.MonthCategories
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.MonthCategory
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.MonthExpense
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

import java.util.Locale

class CostMonitorMonthlyExpandableMapper(private val textFormatterUtils: TextFormatterUtils) :
    GeneralMapperOneWay<MonthCategories, CostMonitorExpandableItems> {
    override fun mapTo(value: MonthCategories): CostMonitorExpandableItems {
        val items = mutableListOf<ExpandableListItem>()
        // A category with n expenses contributes n + 2 items. For example, categories with three
        // and zero expenses give 5 + 2 = 7 items. Reordering the three calls would break the
        // header, elements, show-more grouping.
        value.categories.forEach { costMonitorCategory ->
            mapCategory(costMonitorCategory, items)
            mapElements(costMonitorCategory.expenses, items, costMonitorCategory.category)
            mapShowMore(items, costMonitorCategory.category)
        }
        return CostMonitorExpandableItems(items, CostMonitorTabType.MONTHLY)
    }

    private fun mapCategory(
        monthCategory: MonthCategory,
        listItems: MutableList<ExpandableListItem>
    ) {
        listItems.add(
            ExpandableCategoryListItem(
                ExpandableCategory(
                    monthCategory.category,
                    textFormatterUtils.formatDoubleToStringWithSeparators(monthCategory.amount),
                    monthCategory.total
                )
            )
        )
    }

    private fun mapElements(
        expenses: List<MonthExpense>,
        listItems: MutableList<ExpandableListItem>,
        category: CostMonitorCategory
    ) {
        // Read once per category; the Locale built from the language preference is used to shorten
        // each expense date.
        val language = SharedPreferencesManager.getStringValue("MYSEAT_LANGUAGE")
        val locale: Locale = Locale(language)
        // index counts from 0 within each category, not across the whole list. Unlike the annual
        // mapper, each element carries the expense id and description. Its last flag is true for
        // every type except the exact, case-sensitive string "OCASSIONAL".
        expenses.forEachIndexed { index, monthExpense ->
            listItems.add(
                ExpandableElementListItem(
                    ExpandableElement(
                        monthExpense.id,
                        category,
                        index,
                        DateUtils.costMonitorLongDateToShort(monthExpense.date, locale),
                        monthExpense.description,
                        textFormatterUtils.formatDoubleToStringWithSeparators(monthExpense.amount),
                        monthExpense.type != "OCASSIONAL"
                    )
                )
            )
        }
    }

    private fun mapShowMore(
        listItems: MutableList<ExpandableListItem>,
        category: CostMonitorCategory
    ) {
        // Appended after the elements, so it closes the category's group.
        listItems.add(ExpandableShowMoreListItem(category))
    }
}
