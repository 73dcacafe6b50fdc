/*
 * Sends home data to the connected-car web service. CreateHomeDataRequestMapper turns the HomeData
 * parameter into a request, and the CreateHomeDataResponse goes back to the listener without
 * change.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.CreateHomeDataRequestMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.HomeData
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import com.cydafen.myseat.services.endpoints.response.CreateHomeDataResponse

class CreateHomeDataInteractor(private val connectedCarAdapter: ConnectedCarAdapter,
                               private val createHomeDataRequestMapper: CreateHomeDataRequestMapper) :
        GeneralWSParamsInteractor<HomeData, CreateHomeDataResponse, CreateHomeDataResponse>() {

    override fun doAction(param: HomeData, listener: LoadDataListener<in CreateHomeDataResponse>, listenerError: LoadErrorListener) {
        // The request is mapped before the call is built, so an exception thrown inside the mapper
        // stops doAction before callWebService is reached.
        val call = connectedCarAdapter.createHomeData(createHomeDataRequestMapper.map(param))
        callWebService(call, listener, listenerError)
    }

    /**
     * The response type and the result type are the same, so the data passes through unchanged.
     */
    override fun mapper(data: CreateHomeDataResponse): CreateHomeDataResponse {
        return data
    }
}
