/*
 * Holds one cost monitor category with a string value and its element count.
 */
package com.cydafen.myseat.coderedesign.presentation.component.model

import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory

data class ExpandableCategory (
    val costMonitorCategory: CostMonitorCategory,
    val value: String,
    val numberElements: Long
)
