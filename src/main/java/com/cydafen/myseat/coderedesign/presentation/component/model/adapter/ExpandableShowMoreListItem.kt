/*
 * Show-more list row tied to one CostMonitorCategory, typed SHOW_MORE and created hidden like
 * element rows.
 */
package com.cydafen.myseat.coderedesign.presentation.component.model.adapter

import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory

class ExpandableShowMoreListItem constructor(
    val costMonitorCategory: CostMonitorCategory
) :
    ExpandableListItem(ExpandableCategoryType.SHOW_MORE, isVisible = false)
