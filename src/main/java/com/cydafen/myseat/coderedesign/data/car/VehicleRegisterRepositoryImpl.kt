/*
 * Registers a vehicle with the web service and, after a successful call, copies it into local
 * storage. The form data is mapped to a request, the service's Resource stream is collected, and
 * each emission is written into a state flow that callers receive. On success the request is
 * marked paired or unpaired by registration flow, the existing local record for the VIN is
 * removed, the VIN is set as favourite and the request is stored.
 */
package com.cydafen.myseat.coderedesign.data.car

import com.cydafen.myseat.coderedesign.data.base.old.BaseAbstractSetWSRepository
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.mapper.VehicleRequestCarRegisterMapper
import com.cydafen.myseat.coderedesign.domain.repository.car.VehicleRegisterRepository
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterFlowEnum
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.request.VehicleRegistrationRequest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect

import okhttp3.ResponseBody

class VehicleRegisterRepositoryImpl(
        adapter: VehicleAdapter,
        mapper: VehicleRequestCarRegisterMapper,
        callAdapter: VehicleRegisterCallAdapter,
        val dataPlugManager: DataPlugManager,
        val removeVehicleByVinRepository: RemoveVehicleByVinRepository,
        val vehicleRegisterDBRepository: VehicleRegisterDBRepository
) : BaseAbstractSetWSRepository<CarRegisterData, VehicleRegistrationRequest, Boolean, ResponseBody, VehicleAdapter>(
    adapter, mapper, callAdapter
), VehicleRegisterRepository {

    /**
     * This state is shared by all calls to setData. It starts idle and keeps the last emission of
     * the most recent registration.
     */
    private val stateRegister = MutableStateFlow<Resource<Boolean>>(Resource.idle())

    override suspend fun setData(data: CarRegisterData): Flow<Resource<Boolean>> {
        val vehicleRegistrationRequest = mapper.map(data)
        // collect suspends until the service flow completes, so setData returns only after the
        // whole call has finished.
        callAdapter.callWebService(adapter.vehicleRegistration(vehicleRegistrationRequest)).collect {
            if (it.status == Resource.Status.SUCCESS) {
                // Flows other than the data-plug flow store the vehicle unpaired, while the
                // data-plug flow marks it paired and takes the dongle serial number.
                vehicleRegistrationRequest.paired = false
                if (data.registerFlow == CarRegisterFlowEnum.DATA_PLUG_FLOW) {
                    vehicleRegistrationRequest.paired = true
                    vehicleRegistrationRequest.dongleId = dataPlugManager.dongleSerialNumber
                    // Fall back to a placeholder id when the dongle reports none
                    if (vehicleRegistrationRequest.dongleId == null) {
                        vehicleRegistrationRequest.dongleId = "dongleId"
                    }
                }
                // Any stored vehicle with this VIN is removed before the new record is written.
                removeVehicleByVinRepository.removeVehicle(vehicleRegistrationRequest.vin)
                ApplicationUtils.setFavouriteVin(vehicleRegistrationRequest.vin)

                // A missing vin object or TMA model is passed on as an empty string.
                vehicleRegisterDBRepository.registerVehicle(vehicleRegistrationRequest, data.vin?.tmaModel.orEmpty())
            }
            // Every emission is published, including errors, but the local storage steps above run
            // only for SUCCESS.
            stateRegister.value = it
        }
        // Callers get the shared state flow, which holds the final emission of this call.
        return stateRegister
    }
}
