/*
 * Fetches home data from the connected-car web service for the String parameter and returns the
 * GetHomeDataResponse to the listener as received.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import com.cydafen.myseat.services.endpoints.response.GetHomeDataResponse

class GetHomeDataInteractor(private val connectedCarAdapter: ConnectedCarAdapter) :
        GeneralWSParamsInteractor<String, GetHomeDataResponse, GetHomeDataResponse>() {

    override fun doAction(param: String, listener: LoadDataListener<in GetHomeDataResponse>, listenerError: LoadErrorListener) {

            // The parameter goes straight to the adapter without checks, so an empty string is
            // sent to the service as is.
            val call = connectedCarAdapter.getHomeData(param)
            callWebService(call, listener, listenerError)
    }

    /**
     * Identity mapping: response and result share one type.
     */
    override fun mapper(data: GetHomeDataResponse): GetHomeDataResponse {
        return data
    }
}
