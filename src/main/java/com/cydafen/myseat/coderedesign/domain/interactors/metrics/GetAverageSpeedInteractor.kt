/*
 * Requests a vehicle's average speed for one month from the connected-car web service and passes
 * the response to the listener unchanged.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.AverageSpeedParam
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import com.cydafen.myseat.services.endpoints.response.GetAverageSpeedResponse

class GetAverageSpeedInteractor(private val connectedCarAdapter: ConnectedCarAdapter) :
        GeneralWSParamsInteractor<AverageSpeedParam, GetAverageSpeedResponse, GetAverageSpeedResponse>() {
    override fun doAction(param: AverageSpeedParam, listener: LoadDataListener<in GetAverageSpeedResponse>, listenerError: LoadErrorListener) {
        // AverageSpeedParam is unpacked into vin, year and month, in that order; swapping year and
        // month would ask for a different period.
        val call = connectedCarAdapter.getAvgSpeed(param.vin, param.year, param.month)
        callWebService(call, listener, listenerError)
    }

    /**
     * Identity mapping, since the response type is also the result type.
     */
    override fun mapper(data: GetAverageSpeedResponse): GetAverageSpeedResponse {
        return data
    }
}
