/*
 * Sends a trip request to the connected-car service and returns the service response unchanged
 * through the listener pair.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import com.cydafen.myseat.services.endpoints.request.TripsRequest
import com.cydafen.myseat.services.endpoints.response.TripsResponse

class SendTripDataWSInteractor(private val connectedCarAdapter: ConnectedCarAdapter):  GeneralWSParamsInteractor<TripsRequest, TripsResponse, TripsResponse>() {
    override fun doAction(
            param: TripsRequest,
            listener: LoadDataListener<in TripsResponse>,
            listenerError: LoadErrorListener) {
        // The TripsRequest is handed to sendTrip directly, with no mapping beforehand.
        val call = connectedCarAdapter.sendTrip(param)
        callWebService(call, listener, listenerError)
    }

    /**
     * This is an identity mapping of the response.
     */
    override fun mapper(data: TripsResponse): TripsResponse {
        return data
    }
}
