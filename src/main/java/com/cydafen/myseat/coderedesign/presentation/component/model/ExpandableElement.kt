/*
 * Holds one entry of a cost monitor category, with list position, title, text, value and recurrent
 * flag.
 */
package com.cydafen.myseat.coderedesign.presentation.component.model

import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory

data class ExpandableElement (
    val id: String = "",
    val costMonitorCategory: CostMonitorCategory,
    val listPosition: Int,
    val title: String,
    val text: String,
    val value: String,
    val isRecurrent: Boolean
)
