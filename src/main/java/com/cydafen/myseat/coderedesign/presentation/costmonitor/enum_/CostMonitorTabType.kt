/*
 * Names the cost monitor tabs by their position, and the lookup returns null for any position
 * other than 0 or 1.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_

enum class CostMonitorTabType(val position: Int) {
    MONTHLY(0),
    ANNUAL(1);

    companion object {
        fun getCostMonitorTab(position: Int): CostMonitorTabType? =
                values().firstOrNull { it.position == position }
    }
}
