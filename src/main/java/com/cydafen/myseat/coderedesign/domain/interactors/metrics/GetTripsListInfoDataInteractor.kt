/*
 * Requests a list of trips for one vehicle, year and month from the connected-car service, capped
 * by a limit. The service response is returned unchanged.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import com.cydafen.myseat.services.endpoints.response.TripsListDataResponse

class GetTripsListInfoDataInteractor(private val connectedCarAdapter: ConnectedCarAdapter): GeneralWSParamsInteractor<TripsListDataParam, TripsListDataResponse, TripsListDataResponse>() {

    override fun doAction(
            param: TripsListDataParam, 
            listener: LoadDataListener<in TripsListDataResponse>, 
            listenerError: LoadErrorListener) {
        // The four fields of TripsListDataParam go to getListTripsData in the order vin, year,
        // month, limit.
        val call = connectedCarAdapter.getListTripsData(param.vin, param.year, param.month, param.limit)
        callWebService(call, listener, listenerError)
    }

    /**
     * This is an identity mapping, so listeners receive the raw response type.
     */
    override fun mapper(data: TripsListDataResponse): TripsListDataResponse {
        return data
    }
}
