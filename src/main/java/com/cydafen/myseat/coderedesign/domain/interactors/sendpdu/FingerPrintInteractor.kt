/*
 * Sends the PDU fingerprint data for a vehicle. doAction splits the FingerPrintRequest into its
 * vin and bodyRequests for sendPduAdapter.fingerprints and hands the resulting call to
 * callWebService with both listeners. mapper passes the raw ResponseBody through untouched.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.sendpdu

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.SendPduAdapter
import com.cydafen.myseat.services.endpoints.request.FingerPrintRequest

import okhttp3.ResponseBody

/**
 * Interactor to send the PDU fingerprint to PDU endpoint
 */
class FingerPrintInteractor(
    var sendPduAdapter: SendPduAdapter
) : GeneralWSParamsInteractor<FingerPrintRequest, ResponseBody, ResponseBody>() {
    override fun doAction(
        param: FingerPrintRequest,
        listener: LoadDataListener<in ResponseBody>,
        listenerError: LoadErrorListener
    ) {
        val callWS = sendPduAdapter.fingerprints(param.vin, param.bodyRequests)
        callWebService(callWS, listener, listenerError)
    }

    override fun mapper(data: ResponseBody): ResponseBody = data
}
