/*
 * Copies field for field in both directions between the HomeData view entity and the
 * CreateHomeDataRequest body. vin, range, perFuel, consumption, totalDistance, fuel and fuelCost
 * are passed by position, in the same order each way.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.HomeData
import com.cydafen.myseat.services.endpoints.request.CreateHomeDataRequest

class CreateHomeDataRequestMapper : GeneralMapper<HomeData, CreateHomeDataRequest>() {

    override fun map(value: HomeData): CreateHomeDataRequest {
        return CreateHomeDataRequest(value.vin, value.range, value.perFuel, value.consumption, value.totalDistance, value.fuel, value.fuelCost)
    }

    override fun reverseMap(value: CreateHomeDataRequest): HomeData {
        return HomeData(value.vin, value.range, value.perFuel, value.consumption, value.totalDistance, value.fuel, value.fuelCost)
    }

}
