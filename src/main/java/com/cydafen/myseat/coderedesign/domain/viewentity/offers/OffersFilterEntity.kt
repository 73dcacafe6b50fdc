package com.cydafen.myseat.coderedesign.domain.viewentity.offers

import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.services.endpoints.response.VINResponse

/**
 * The vehicle and its VIN information from which the offers filter is stored.
 */
data class OffersFilterEntity(
    val userVehicleEntityView: UserVehiclesEntityView,
    val vinResponse: VINResponse
)
