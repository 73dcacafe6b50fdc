/*
 * Metrics request parameters for a vin, defaulting to MONTHLY.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.metrics

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

data class MetricsDataParam (
    var metricsDataEnum: MetricsDataEnum = MetricsDataEnum.MONTHLY,
    var vin: String,
    var year: Int,
    var month: Int = 1
) : BaseItem()
