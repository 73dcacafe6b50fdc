/*
 * Bundles a UserVehiclesEntityView and a VehicleUrlResponse in read-only fields; not a data class,
 * so equality compares identity.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.vehicle

import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.services.model.VehicleUrlResponse

class StorageVehicleEntity(
    val userVehiclesEntityView: UserVehiclesEntityView,
    val urlResponse: VehicleUrlResponse
)
