package com.cydafen.myseat.coderedesign.domain.helpers.manager.location

/**
 * Performs the request to get update location for trip session.
 */
interface TripLocationManager {
    /**
     * Request trip location for continuous updates
     *
     * @param time Period to get update location
     */
    fun requestTripLocations(time: Long)

    /**
     * Stops asking for location.
     */
    fun stopTripLocations()
}
