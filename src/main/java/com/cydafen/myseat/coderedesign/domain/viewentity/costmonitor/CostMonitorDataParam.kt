/*
 * Bundles a vehicle VIN, a year and a month with a monthly or yearly mode, defaulting to monthly
 * and month 1.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

data class CostMonitorDataParam(
    var costmonitorDataEnum: CostmonitorDataEnum = CostmonitorDataEnum.MONTHLY,
    var vehicleVin: String,
    var year: Int,
    var month: Int = 1
) : BaseItem()
