/*
 * Saves a vehicle registration request as a local vehicle entity through VehiclesManager, using
 * the request's own dongle id and the given TMA model.
 */
package com.cydafen.myseat.coderedesign.data.car

import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.services.endpoints.request.VehicleRegistrationRequest

class VehicleRegisterDBRepository {

    fun registerVehicle(vehicleRegistration: VehicleRegistrationRequest, tmaModel: String) {
        // Conversion and storage happen in one call, and an empty string is passed as the third
        // conversion argument.
        return VehiclesManager.storeUserVehicle(
            VehiclesManager.convertRequestToUserVehicleEntity(
                vehicleRegistration, vehicleRegistration.dongleId, "", tmaModel
            )
        )
    }
}
