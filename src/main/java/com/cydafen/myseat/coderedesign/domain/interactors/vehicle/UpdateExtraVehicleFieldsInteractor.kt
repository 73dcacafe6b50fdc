/*
 * Sends the car name from the constructor's registration data to the adapter's extra fields update
 * for that data's VIN, through the inherited web service runner.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.request.ExtraCarFieldsRequest
import okhttp3.ResponseBody

class UpdateExtraVehicleFieldsInteractor(
    private val vehicleAdapter: VehicleAdapter,
    private val carRegisterData: CarRegisterData
) : GeneralWSParamsInteractor<Unit, Unit, ResponseBody?>() {

    /**
     * The Unit parameter carries nothing; all input comes from carRegisterData, read when this
     * method runs.
     */
    override fun doAction(
        param: Unit,
        listener: LoadDataListener<in Unit>,
        listenerError: LoadErrorListener
    ) {
        callWebService(
            vehicleAdapter.updateExtraCarFields(
                carRegisterData.vinCar,
                ExtraCarFieldsRequest(carRegisterData.carName)
            ), listener, listenerError
        )
    }

    /**
     * The response body is discarded, so the listener receives only Unit.
     */
    override fun mapper(data: ResponseBody?) {}
}
