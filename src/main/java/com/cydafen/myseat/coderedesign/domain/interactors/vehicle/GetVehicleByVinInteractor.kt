/*
 * Looks up vehicle details for a VIN string by passing the adapter's VIN information call to the
 * inherited web service runner, then unwraps the response's data field as the VIN delivered to the
 * listener.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.response.VINResponse
import com.cydafen.myseat.services.model.VIN

class GetVehicleByVinInteractor(var vehicleAdapter: VehicleAdapter) :
    GeneralWSParamsInteractor<String, VIN, VINResponse>() {

    override fun doAction(
        vinNumber: String,
        listener: LoadDataListener<in VIN>,
        listenerError: LoadErrorListener
    ) {
        callWebService(
            vehicleAdapter.getVINInformation(
                vinNumber
            ), listener, listenerError
        )
    }

    /**
     * Only the data field reaches the success listener.
     */
    override fun mapper(vinResponse: VINResponse): VIN {
        return vinResponse.data
    }
}
