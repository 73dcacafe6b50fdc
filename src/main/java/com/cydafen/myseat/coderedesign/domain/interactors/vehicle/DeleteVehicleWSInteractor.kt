/*
 * Disables a vehicle on the server through VehicleAdapter, with the request and its callbacks left
 * to GeneralWSParamsInteractor.callWebService.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter

import okhttp3.ResponseBody

class DeleteVehicleWSInteractor(private val vehicleAdapter: VehicleAdapter) :
    GeneralWSParamsInteractor<String, Unit,ResponseBody?>() {
    override fun doAction(
        param: String,
        listener: LoadDataListener<in Unit>,
        listenerError: LoadErrorListener
    ) {
        // The String parameter is passed as is to disableVehicle, and the call is then handed to
        // the shared web-service routine with both listeners.
        val call = vehicleAdapter.disableVehicle(param)
        super.callWebService(call, listener, listenerError)

    }

    /**
     * Returns Unit for any body, including null, so success carries no data.
     */
    override fun mapper(data: ResponseBody?) {//The response body is not used
    }

}
