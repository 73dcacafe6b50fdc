/*
 * Sends updated home data for a vehicle to the connected-car service and returns the response
 * unchanged. UpdateHomeDataRequestMapper turns the HomeData into the request body, while its vin
 * is passed separately.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.UpdateHomeDataRequestMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.HomeData
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import com.cydafen.myseat.services.endpoints.response.UpdateHomeDataResponse

class UpdateHomeDataInteractor(private val connectedCarAdapter: ConnectedCarAdapter,
                               private val updateHomeDataRequestMapper: UpdateHomeDataRequestMapper) :
        GeneralWSParamsInteractor<HomeData, UpdateHomeDataResponse, UpdateHomeDataResponse>() {

    override fun doAction(
            param: HomeData, 
            listener: LoadDataListener<in UpdateHomeDataResponse>, 
            listenerError: LoadErrorListener) {
        // The mapper runs before the call is built and receives the whole HomeData, including its
        // vin.
        val call = connectedCarAdapter.updateHomeData(param.vin, updateHomeDataRequestMapper.map(param))
        callWebService(call, listener, listenerError)
    }

    /**
     * This is an identity mapping, so listeners receive the raw UpdateHomeDataResponse.
     */
    override fun mapper(data: UpdateHomeDataResponse): UpdateHomeDataResponse {
        return data
    }
}
