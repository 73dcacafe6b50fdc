/*
 * Open base that pairs a CostMonitorCategory with a Long total, a Double amount and a typed
 * expense list.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.model

import com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_.CostMonitorCategory

open class Category<T>(val category: CostMonitorCategory, val total: Long, val amount : Double, val expenses : List<T>)
