/*
 * Pairs a cost category with a changeable amount for charting.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor

import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory

class CostMonitorChartElement(val category: CostMonitorCategory, var quantity: Double) {
}
