/*
 * Sends a dealer appointment booking through the DealersAdapter and reduces the web-service
 * response to a Boolean. The request is run via callWebService with the caller's listeners.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.bookappointment

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.bookappointment.DealerBookAppointmentRequestDataParam
import com.cydafen.myseat.services.endpoints.adapter.DealersAdapter

import okhttp3.ResponseBody

class SaveBookAppointmentWSInteractor(val dealersAdapter: DealersAdapter) :
    GeneralWSParamsInteractor<DealerBookAppointmentRequestDataParam, Boolean, ResponseBody?>() {


    override fun doAction(
        param: DealerBookAppointmentRequestDataParam,
        listener: LoadDataListener<in Boolean>,
        listenerError: LoadErrorListener
    ) {
        val call = dealersAdapter.bookAppointment(param.dealerId,
            param.dealerBookAppointmentRequest)
        callWebService(call, listener, listenerError)
    }

    /**
     * Success means only that a body object exists; its content is never read, and a null body
     * maps to false.
     */
    override fun mapper(data: ResponseBody?): Boolean {
        return data != null
    }

}
