package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.HomeData
import com.cydafen.myseat.services.endpoints.request.UpdateHomeDataRequest

/**
 * Implementation of the mapper between the home data and its update request.
 */
class UpdateHomeDataRequestMapper : GeneralMapper<HomeData, UpdateHomeDataRequest>() {
    /**
     * Implementation of the mapper method to update the new information from home data.
     *
     * @param value HomeData class.
     *
     * @return UpdateHomeDataRequest
     */
    override fun map(value: HomeData): UpdateHomeDataRequest {
        // Arguments are positional, so this order must match the UpdateHomeDataRequest
        // constructor.
        return UpdateHomeDataRequest(
            value.range,
            value.perFuel,
            value.consumption,
            value.totalDistance,
            value.fuel,
            value.fuelCost
        )
    }
    /**
     * Mapper from the update request back to the home data.
     *
     * @param value UpdateHomeDataRequest class.
     *
     * @return HomeData
     */
    override fun reverseMap(value: UpdateHomeDataRequest): HomeData {
        // The request has no value for HomeData's first field, so it is set to an empty string. A
        // map and reverseMap round trip loses it.
        return HomeData(
            "",
            value.range,
            value.perFuel,
            value.consumption,
            value.totalDistance,
            value.fuel,
            value.fuelCost
        )
    }
}
