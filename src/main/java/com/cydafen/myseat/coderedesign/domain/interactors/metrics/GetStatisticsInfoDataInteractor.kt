/*
 * Fetches trip statistics for one vehicle and month from the connected-car web service and passes
 * the TripsDataResponse on without change.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.TripsDataParam
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import com.cydafen.myseat.services.endpoints.response.TripsDataResponse

class GetStatisticsInfoDataInteractor(val connectedCarAdapter: ConnectedCarAdapter) :
        GeneralWSParamsInteractor<TripsDataParam, TripsDataResponse, TripsDataResponse>() {

    override fun doAction(param: TripsDataParam, listener: LoadDataListener<in TripsDataResponse>,
                          listenerError: LoadErrorListener) {

        // The request is built from TripsDataParam's vin, year and month, then handed to
        // callWebService together with both listeners.
        val call = connectedCarAdapter.getTripInfo(param.vin, param.year, param.month)
        callWebService(call, listener, listenerError)
    }

    /**
     * Identity mapping: response and result share one type.
     */
    override fun mapper(data: TripsDataResponse): TripsDataResponse {
        return data
    }
}
