package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter

import okhttp3.ResponseBody

/**
 * Delete trip of user in WS. Maps the response to true when a body
 * was received.
 */
class DeleteTripDetailInteractor(private val connectedCarAdapter: ConnectedCarAdapter) :
        GeneralWSParamsInteractor<String, Boolean, ResponseBody?>() {
    override fun doAction(param: String, listener: LoadDataListener<in Boolean>, listenerError: LoadErrorListener) {
        // param is the trip id string passed to deleteTripById.
        val call = connectedCarAdapter.deleteTripById(param)
        callWebService(call, listener, listenerError)
    }

    /**
     * A null body gives false. A body that is present but empty still gives true.
     */
    override fun mapper(data: ResponseBody?): Boolean {
        return data != null
    }
}
