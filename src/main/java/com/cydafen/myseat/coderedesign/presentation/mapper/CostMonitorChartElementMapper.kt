/*
 * Turns each category into a chart element holding its category and amount, one element per
 * category in the same order. Other category fields are not used, and an empty categories list
 * gives an empty list.
 */
package com.cydafen.myseat.coderedesign.presentation.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorChartElement
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.Categories
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.Category

class CostMonitorChartElementMapper :
    GeneralMapperOneWay<Categories<Category<Any>>, List<CostMonitorChartElement>> {
    override fun mapTo(value: Categories<Category<Any>>): List<CostMonitorChartElement> {
        val data = mutableListOf<CostMonitorChartElement>()

        value.categories.forEach { category ->
            data.add(CostMonitorChartElement(category.category, category.amount))
        }

        return data
    }

}
