package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.database.entities.TripEntity
import com.cydafen.myseat.services.endpoints.request.TripsRequest
import com.cydafen.myseat.services.model.TripPositions

/**
 * Mapper that allow us to represent the actual information for the trips.
 */
class TripRequestMapper : GeneralMapperOneWay<TripEntity, TripsRequest> {

    /**
     * OneWay Mapper to build the trips request from the stored trip.
     *
     * @param value TripEntity class.
     *
     * @return TripsRequest
     */
    override fun mapTo(value: TripEntity): TripsRequest {
        val tripPositions = mutableListOf<TripPositions>()
        // Null positions give an empty list in the request, never null.
        value.positions?.forEach {
            // Only latitude and longitude are carried over from each position.
            val position = TripPositions()
            position.latitude = it.latitude
            position.longitude = it.longitude
            tripPositions.add(position)
        }
        // Arguments are positional, so this order must match the TripsRequest constructor.
        return TripsRequest(
            value.vin,
            value.name,
            value.category,
            value.startTimeMillis,
            value.endTimeMillis,
            value.distanceStart,
            value.distanceEnd,
            value.fuelCost,
            value.fuelStart,
            value.fuelEnd,
            tripPositions
        )
    }
}
