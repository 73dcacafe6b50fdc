/*
 * Holds one trip's route points and figures, most of them as strings.
 */
package com.cydafen.myseat.coderedesign.presentation.component.model

import java.util.ArrayList

/**
 * All properties are var with defaults, so an empty instance can be filled in later.
 */
data class TripInfoData (
    var id: String = "",
    var routeTrackPoints: ArrayList<TripPositionData> = ArrayList(),
    var tripDateTime: String = "",
    var distance: String = "",
    var gasoilConsumption: String = "",
    var averageCost: String = "",
    var startDateTime: Long = 0,
    var timeDrivingInMillis : Long = 0,
    var averageSpeed: String = "",
    var fuelPrice: Double = 0.0
)
