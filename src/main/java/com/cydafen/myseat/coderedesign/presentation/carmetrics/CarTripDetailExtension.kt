/*
 * Extension functions on CarTripDetailActivity that send analytics events through the activity's
 * trackEvent. Each event carries the same screen name plus vehicle model, model year and VIN from
 * userVehiclesEntity, with empty strings for missing values. All three also add a pipe-joined trip
 * summary built by getTripInfo from the view model's current tripInfoData. The view and location
 * events add the map state string, and the location event also adds the chosen location option.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics

import com.cydafen.myseat.coderedesign.presentation.kpis.screendata.KpisLocationPermissions
import com.cydafen.myseat.coderedesign.presentation.kpis.screendata.KpisTripDetailMapState
import com.cydafen.myseat.coderedesign.presentation.utils.NumberUtils
import com.cydafen.myseat.oldcode.utils.TimestampUtils

/**
 * Because apply makes mapState the receiver, activity members are reached through
 * this@eventViewTrip, and the function returns mapState rather than trackEvent's result.
 */
fun CarTripDetailActivity.eventViewTrip(mapState: KpisTripDetailMapState) = mapState.apply {
    this@eventViewTrip.trackEvent(
        eventName = "viewTrip",
        data = hashMapOf(
            "screenName" to "Trip_Detailed_Metrics",
            "cartmaimg" to userVehiclesEntity.tmaModel.orEmpty(),
            "carModelYear" to userVehiclesEntity.modelYear.orEmpty(),
            "vinCode" to userVehiclesEntity.vin.orEmpty(),
            "tripInfo" to this@eventViewTrip.getTripInfo(),
            "mapState" to this@apply.stateStr,
        ),
        visits = true,
        blueMotion = true,
        blueMetrics = true,
        screenName = "My Car - Car Metrics",
    )
}

/**
 * Unlike eventViewTrip, this returns trackEvent's result; the location option is recorded under
 * "buttonClick.click" through its str value.
 */
fun CarTripDetailActivity.eventLocation(location: KpisLocationPermissions, mapState: KpisTripDetailMapState) =
    trackEvent(
        eventName = "buttonClick",
        data = hashMapOf(
            "screenName" to "Trip_Detailed_Metrics",
            "cartmaimg" to userVehiclesEntity.tmaModel.orEmpty(),
            "carModelYear" to userVehiclesEntity.modelYear.orEmpty(),
            "vinCode" to userVehiclesEntity.vin.orEmpty(),
            "tripInfo" to this@eventLocation.getTripInfo(),
            "mapState" to mapState.stateStr,
            "buttonClick.click" to location.str,
        ),
        visits = true,
        blueMotion = true,
        blueMetrics = true,
        screenName = "My Car - Car Metrics",
    )

/**
 * The payload for a delete has no map state entry, only vehicle fields and the trip summary.
 */
fun CarTripDetailActivity.eventDeleteTrip() =
    trackEvent(
        eventName = "deleteTrip",
        data = hashMapOf(
            "screenName" to "Trip_Detailed_Metrics",
            "cartmaimg" to userVehiclesEntity.tmaModel.orEmpty(),
            "carModelYear" to userVehiclesEntity.modelYear.orEmpty(),
            "vinCode" to userVehiclesEntity.vin.orEmpty(),
            "tripInfo" to this@eventDeleteTrip.getTripInfo(),
        ),
        visits = true,
        blueMotion = true,
        blueMetrics = true,
        screenName = "My Car - Car Metrics",
    )

/**
 * The LiveData value is null until the view model posts a trip, and each missing field falls back
 * to 0.0, 0L or an empty string, so the result always has eight pipe-separated fields. The order
 * is fuel price, start date, driving minutes, distance, consumption, average cost, start time and
 * average speed. The date and time both come from startDateTime, once as yyyy-MM-dd and once as
 * HH:mm.
 */
fun CarTripDetailActivity.getTripInfo(): String = this.carTripDetailViewModel.tripInfoData.value.let { tripInfo ->
    "${NumberUtils.formatDoubleToString(tripInfo?.fuelPrice ?: 0.0, 2)}|" +
            "${TimestampUtils.getTimeFormat("yyyy-MM-dd", tripInfo?.startDateTime ?: 0L)}|" +
            "${TimestampUtils.getMillisToMinutes(tripInfo?.timeDrivingInMillis ?: 0L)}|" +
            "${tripInfo?.distance.orEmpty()}|" +
            "${tripInfo?.gasoilConsumption.orEmpty()}|" +
            "${tripInfo?.averageCost.orEmpty()}|" +
            "${TimestampUtils.getTimeFormat("HH:mm", tripInfo?.startDateTime ?: 0L)}|" +
            "${tripInfo?.averageSpeed.orEmpty()}"
}
