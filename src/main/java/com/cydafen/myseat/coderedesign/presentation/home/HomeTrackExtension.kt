/*
 * Builds the analytics screen name reported for the home screen from the vehicle's pairing state,
 * whether any alerts exist and the connection state shown by the homeCarCIC component. An unpaired
 * vehicle maps to "Home_CarUnpaired". A paired vehicle maps to "Home_CarConnected" or
 * "Home_CarDisconnected", plus "_Alert" when the alert list is non-empty. Paired cases read the
 * fragment's view, so these helpers must only be called once that view exists.
 */
package com.cydafen.myseat.coderedesign.presentation.home

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.component.ConnectionImageComponent
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity

/**
 * Calculates the [SeatAnalyticsScreen] of the home given its last viewEntity state
 */
fun HomeFragment.getSeatAnalyticsScreenByConnectivity(
    userVehiclesEntity: UserVehiclesEntity?,
    alerts: List<AlertEntity>? = null,
    numberNotifications: Int? = null
): SeatAnalyticsScreen? {
    val numberNotificationsCharacter = getStringByNotifications(numberNotifications)
    // A null vehicle yields a null screen here, while getStringByConnectivity returns "Home_Empty"
    // for the same input.
    userVehiclesEntity?.let {
        if (!it.isPaired()) {
            // Only the unpaired name gets the notification suffix appended; the paired branch
            // receives it but does not use it.
            return SeatAnalyticsScreen(
                "Home_CarUnpaired$numberNotificationsCharacter",
                "Home"
            )
        } else return getAnalyticsPairedCar(alerts, numberNotificationsCharacter)
    }
    return null
}

private fun HomeFragment.getStringByNotifications(
    numberNotifications: Int?
): String {
    return if (numberNotifications == null || numberNotifications == 0) {
        ""
    } else if (numberNotifications < 10) {
        ""
    } else if (numberNotifications < 99) {
        ""
    } else {
        ""
    }
}

/**
 * get analytics string for paired home screen
 */
private fun HomeFragment.getAnalyticsPairedCar(
    alerts: List<AlertEntity>?,
    numberNotificationsCharacter: String
): SeatAnalyticsScreen {

    var alertsCharacter = ""
    // Null and empty alert lists behave the same, and both leave the suffix off.
    if (alerts != null && alerts.isNotEmpty()) {
        alertsCharacter = "_Alert"
    }

    var connectionCharacter: String
    // The connection state comes from the on-screen component rather than from the entity. For
    // example, a connected car with two alerts yields "Home_CarConnected_Alert".
    connectionCharacter = if (view!!.findViewById<ConnectionImageComponent>(R.id.homeCarCIC).isCarConnected()) {
        "Home_CarConnected"
    } else {
        "Home_CarDisconnected"
    }

    return SeatAnalyticsScreen(
        "$connectionCharacter$alertsCharacter",
        "Home"
    )
}

/**
 * get analytics string for home screen
 */
fun HomeFragment.getStringByConnectivity(
    userVehiclesEntity: UserVehiclesEntity?,
    alerts: List<AlertEntity>? = null
): String {
    // This applies the same naming rules as getAnalyticsPairedCar but returns a bare string with
    // no notification suffix.
    return userVehiclesEntity?.let {
        if (!it.isPaired()) {
            "Home_CarUnpaired"
        } else {
            var alertsCharacter = ""
            if (alerts != null && alerts.isNotEmpty()) {
                alertsCharacter = "_Alert"
            }

            var connectionCharacter: String
            connectionCharacter = if (view!!.findViewById<ConnectionImageComponent>(R.id.homeCarCIC).isCarConnected()) {
                "Home_CarConnected"
            } else {
                "Home_CarDisconnected"
            }
            connectionCharacter + alertsCharacter
        }
    } ?: run {
        "Home_Empty"
    }
}
