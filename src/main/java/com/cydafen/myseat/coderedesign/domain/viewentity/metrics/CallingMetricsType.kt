/*
 * Pairs a MetricsDataEnum period with a calling flag as a BaseItem subclass.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.metrics

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

data class CallingMetricsType (
    var metricsDataEnum: MetricsDataEnum,
    var calling: Boolean
) : BaseItem()
