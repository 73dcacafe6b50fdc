/*
 * Requests the URLs attached to a stored user vehicle by sending its VIN to the adapter's vehicle
 * URL call through the inherited web service runner; the response passes on unchanged.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.response.BaseResponse
import com.cydafen.myseat.services.model.VehicleUrlResponse

class GetVehicleUrlsInteractor(val vehicleAdapter: VehicleAdapter) :
    GeneralWSParamsInteractor<UserVehiclesEntity, BaseResponse<VehicleUrlResponse>, BaseResponse<VehicleUrlResponse>>() {

    override fun doAction(
        param: UserVehiclesEntity,
        listener: LoadDataListener<in BaseResponse<VehicleUrlResponse>>,
        listenerError: LoadErrorListener
    ) {
        // Only the entity's vin is sent to the service; its other fields are ignored.
        callWebService(vehicleAdapter.getVehicleUrls(param.vin), listener, listenerError)
    }

    /**
     * Identity mapping: listeners receive the whole base response wrapper and must unwrap it
     * themselves.
     */
    override fun mapper(data: BaseResponse<VehicleUrlResponse>): BaseResponse<VehicleUrlResponse> {
        return data
    }
}
