/*
 * Loads a vehicle's metrics for a given year from the vehicle service and hands the response to
 * the listener as it is. Input and output types of the base class are both
 * MetricDetailsAllResponse.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.MetricsDataParam
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.response.MetricDetailsAllResponse

class GetYearlyMetricsDataInteractor(val vehicleAdapter: VehicleAdapter)
    : GeneralWSParamsInteractor<MetricsDataParam, MetricDetailsAllResponse, MetricDetailsAllResponse>() {

    override fun doAction(metricsDataParam: MetricsDataParam, listener: LoadDataListener<in MetricDetailsAllResponse>, listenerError: LoadErrorListener) {
        // Only the vin and year of the param reach the request.
        val call = vehicleAdapter.getMetricDataMonthly(metricsDataParam.vin, metricsDataParam.year)

        callWebService(call, listener, listenerError)
    }

    /**
     * This is an identity mapping; no fields are converted.
     */
    override fun mapper(data: MetricDetailsAllResponse): MetricDetailsAllResponse {
        return data
    }
}
