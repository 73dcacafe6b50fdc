/*
 * Loads all metric details for one vehicle and month and returns the MetricDetailsAllResponse
 * unchanged. It uses VehicleAdapter rather than ConnectedCarAdapter.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.MetricsDataParam
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.response.MetricDetailsAllResponse

/**
 * vehicleAdapter is a public val, so code holding this interactor can also reach the adapter.
 */
class GetMonthlyMetricsDataInteractor(val vehicleAdapter: VehicleAdapter) :
        GeneralWSParamsInteractor<MetricsDataParam, MetricDetailsAllResponse, MetricDetailsAllResponse>() {

    override fun doAction(metricsDataParam: MetricsDataParam, listener: LoadDataListener<in MetricDetailsAllResponse>,
                          listenerError: LoadErrorListener) {

        // vin, year and month are read from the parameter object and passed in that order.
        val call = vehicleAdapter.getMetricsByYearAndMonth(metricsDataParam.vin, metricsDataParam.year, metricsDataParam.month)
        callWebService(call, listener, listenerError)
    }

    /**
     * Identity mapping, since the response type is also the result type.
     */
    override fun mapper(data: MetricDetailsAllResponse): MetricDetailsAllResponse {
        return data
    }
}
