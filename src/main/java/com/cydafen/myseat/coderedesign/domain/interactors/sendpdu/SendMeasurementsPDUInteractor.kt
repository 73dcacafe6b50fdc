/*
 * Sends PDU measurements for a vehicle. doAction takes vin and measurements from the
 * MeasurementsRequest, builds the call with sendPduAdapter.measurements and hands it to
 * callWebService with the data and error listeners. mapper returns the ResponseBody as is, so the
 * body is passed on unparsed.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.sendpdu

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.SendPduAdapter
import com.cydafen.myseat.services.endpoints.request.MeasurementsRequest

import okhttp3.ResponseBody

/**
 * Interactor to send the PDU measurement to PDU endpoint
 */
class SendMeasurementsPDUInteractor(var sendPduAdapter: SendPduAdapter) :
    GeneralWSParamsInteractor<MeasurementsRequest, ResponseBody, ResponseBody>() {
    override fun doAction(
        request: MeasurementsRequest,
        listener: LoadDataListener<in ResponseBody>,
        listenerError: LoadErrorListener
    ) {
        val callWS = sendPduAdapter.measurements(request.vin, request.measurements)
        callWebService(callWS, listener, listenerError)
    }

    override fun mapper(data: ResponseBody): ResponseBody = data

}
