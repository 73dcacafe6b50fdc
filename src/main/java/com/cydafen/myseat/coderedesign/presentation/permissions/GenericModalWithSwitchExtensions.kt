/*
 * Sends modal taps as a "locationModal" event through the hosting general activity, with a fixed
 * screen name and the given result.
 */
package com.cydafen.myseat.coderedesign.presentation.permissions

import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity

/**
 * Nothing is sent when generalActivity is null. Every update flag is passed as true.
 */
fun GenericModalWithSwitch.trackAction(result: String, contentSection: String) {
    this.generalActivity?.trackEvent(
        action = "locationModal",
        data = hashMapOf(Pair("screenName", "Modal_location_permissions_Android10"), Pair("result", result)),
        profileOrVehicleConnect =
            true,
        userLogged = true,
        updateVehicleInfo =
            true,
        updateProfile = true,
        updateUserDays =
            true,
        updateLicense = true,
        changeCommercialModal =
            true,
        contentSection =
            contentSection,
    )
}
