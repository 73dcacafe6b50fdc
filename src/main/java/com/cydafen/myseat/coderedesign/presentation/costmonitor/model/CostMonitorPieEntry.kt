/*
 * Chart slice that extends PieEntry with its CostMonitorCategory, so code holding an entry can
 * read the category back.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.model

import com.github.mikephil.charting.data.PieEntry
import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory

class CostMonitorPieEntry(value: Float, label: String, val category : CostMonitorCategory) : PieEntry(value, label)
