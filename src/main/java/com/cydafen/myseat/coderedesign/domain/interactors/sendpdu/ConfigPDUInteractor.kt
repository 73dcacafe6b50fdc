/*
 * Requests the PDU configuration for a vehicle. doAction gets a Retrofit Call for the given VIN
 * from sendPduAdapter and passes it, with both listeners, to callWebService. mapper returns the
 * VcfBaseResponse unchanged, so the wrapped ConfigResponse reaches callers as received.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.sendpdu

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.SendPduAdapter
import com.cydafen.myseat.services.endpoints.response.VcfBaseResponse
import com.cydafen.myseat.services.model.ConfigResponse

import retrofit2.Call

/**
 * Interactor to config the PDU endpoint
 */
class ConfigPDUInteractor(var sendPduAdapter: SendPduAdapter) : GeneralWSParamsInteractor<String,
        VcfBaseResponse<ConfigResponse>,
        VcfBaseResponse<ConfigResponse>>() {
    override fun doAction(
        vin: String,
        listener: LoadDataListener<in VcfBaseResponse<ConfigResponse>>,
        listenerError: LoadErrorListener
    ) {
        val callWS: Call<VcfBaseResponse<ConfigResponse>> = sendPduAdapter.config(vin)
        callWebService(callWS, listener, listenerError)
    }

    /**
     * Input and output types are the same, so no conversion is done.
     */
    override fun mapper(data: VcfBaseResponse<ConfigResponse>): VcfBaseResponse<ConfigResponse> = data
}
