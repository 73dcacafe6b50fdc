package com.cydafen.myseat.coderedesign.domain.helpers.manager

/**
 * A location in degrees, as the domain hands it to DomainLocationListener.
 */
data class Position(val latitude: Double, val longitude: Double)
