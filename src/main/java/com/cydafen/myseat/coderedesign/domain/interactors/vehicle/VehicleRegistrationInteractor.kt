/*
 * Posts a vehicle registration request through the adapter via the inherited web service runner
 * and reports the outcome as a Boolean derived from the response body.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.request.VehicleRegistrationRequest
import okhttp3.ResponseBody

class VehicleRegistrationInteractor(val vehicleAdapter: VehicleAdapter) :
    GeneralWSParamsInteractor<VehicleRegistrationRequest, Boolean?, ResponseBody?>() {
    override fun doAction(
        param: VehicleRegistrationRequest,
        listener: LoadDataListener<in Boolean?>,
        listenerError: LoadErrorListener
    ) {
        callWebService(
            vehicleAdapter.vehicleRegistration(
                param
            ), listener, listenerError
        )
    }

    /**
     * True when a body arrived, false when it is null; the body content is never read.
     */
    override fun mapper(data: ResponseBody?): Boolean? {
        return data != null
    }
}
