/*
 * Pairs a list of expandable items with the tab they belong to. The type can be changed later, but
 * the items cannot.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_

import com.cydafen.myseat.coderedesign.presentation.component.model.adapter.ExpandableListItem

class CostMonitorExpandableItems(items: List<ExpandableListItem>, type: CostMonitorTabType) {
    val items: List<ExpandableListItem> = items
    var type: CostMonitorTabType = type
}
