package com.cydafen.myseat.coderedesign.presentation.component.model

/**
 * One point of a trip's route.
 */
data class TripPositionData(
    var latitude: Double,
    var longitude: Double
) {
    /** A point the car did not report comes as 0, 0. */
    fun isMissingPoint() = (latitude == 0.0 && longitude == 0.0)
}
