package com.cydafen.myseat.coderedesign.domain.helpers.manager.location

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DomainLocationListener

/**
 * Performs the request to get update location from domain.
 */
interface DomainLocationManager {
    /**
     * @param time Period to get update location
     * @param domainLocationListener for receiving the information
     */
    fun requestLocation(time: Long, domainLocationListener: DomainLocationListener)

    /**
     * Stops asking for location.
     */
    fun removeLocationCallback()
}
