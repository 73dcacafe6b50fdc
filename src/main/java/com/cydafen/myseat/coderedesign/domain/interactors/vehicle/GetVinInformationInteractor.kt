/*
 * Fetches VIN information for a VIN string through the adapter and the inherited web service
 * runner, returning the raw nullable response without extracting its data.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.response.VINResponse

class GetVinInformationInteractor(val vehicleAdapter: VehicleAdapter) :
    GeneralWSParamsInteractor<String, VINResponse?, VINResponse?>() {

    override fun doAction(
        param: String,
        listener: LoadDataListener<in VINResponse?>,
        listenerError: LoadErrorListener
    ) {
        callWebService(vehicleAdapter.getVINInformation(param), listener, listenerError)
    }

    /**
     * A null response passes straight through, so listeners must handle null.
     */
    override fun mapper(data: VINResponse?): VINResponse? {
        return data
    }
}
