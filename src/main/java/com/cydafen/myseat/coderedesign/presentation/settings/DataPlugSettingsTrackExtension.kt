/*
 * Records analytics for the data plug settings flow. Extension functions on the settings activity,
 * the progress modal and the data plug modal build a SeatAnalyticsScreen or a map of event
 * parameters and pass it to trackScreen or trackEvent. The modal versions reach the activity
 * through generalActivity, so nothing is sent while that is null. Every screen record here uses
 * the content section "My SEAT - Settings".
 */
package com.cydafen.myseat.coderedesign.presentation.settings

import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalCircularProgressFragment
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalType

/**
 * Records the data plug settings screen under one fixed screen name.
 */
fun DataPlugSettingsActivity.trackScreenByState(type: DataPlugSettingsEnumType?) {
    trackScreen(
        SeatAnalyticsScreen(
            screenName = "MySEATDataPlug",
            contentSection = "My SEAT - Settings"
        )
    )
}

//Progress modal
fun ModalCircularProgressFragment.trackScreen() {
    // With no generalActivity attached, the call is skipped and nothing is recorded.
    generalActivity?.trackScreen(
        SeatAnalyticsScreen(
            screenName = "ProgressBar",
            contentSection = "My SEAT - Settings"
        )
    )
}

//DataPlug modal
fun DataPlugGenericModal.trackScreenByState(type: ModalType) {
    // Only the three data plug modal types below have screen names; any other ModalType falls to
    // the empty else branch and records nothing.
    when (type) {
        ModalType.DATAPLUG_UPDATE_PENDING ->
            generalActivity?.trackScreen(
                SeatAnalyticsScreen(
                    screenName = "Modal_DataPlugUpdate_Pending",
                    contentSection = "My SEAT - Settings"
                )
            )
        ModalType.DATAPLUG_NEW_DATAPLUG -> generalActivity?.trackScreen(
            SeatAnalyticsScreen(
                screenName = "InAppMessage_NewDataPlug",
                contentSection = "My SEAT - Settings"
            )
        )

        ModalType.DATAPLUG_UPDATE_OK -> generalActivity?.trackScreen(
            SeatAnalyticsScreen(
                screenName = "InAppMessage_UpdateOK",
                contentSection = "My SEAT - Settings"
            )
        )
        else -> {}
    }
}

//Modal install update
fun DataPlugSettingsActivity.trackInstallUpdate() {
    // The map holds only the screen name; the event name, the positional boolean flags, the null
    // and "level1" go straight to trackEvent.
    val trackingParams: HashMap<String, String?> = HashMap()
    trackingParams["screenName"] = "InAppMessage_NewDataPlug"
    this.trackEvent(
        "dataPlugUpdateNotification",
        trackingParams,
        true,
        true,
        false,
        false,
        true,
        true,
        false,
        true,
        false,
        false,
        true,
        null,
        "level1"
    )
}


//Modal auto update button
fun DataPlugGenericModal.trackAutoUpdateButton(dataplugVersion: String) {
    // Uses the same flag list as trackInstallUpdate except the eleventh boolean, which is false
    // here, and the map also carries the data plug version string as passed in.
    val trackingParams: HashMap<String, String?> = HashMap()
    trackingParams["screenName"] = "InAppMessage_NewDataPlug"
    trackingParams["versionDataPlug"] = dataplugVersion
    this.generalActivity?.trackEvent(
        "updateAutoMySEATapp",
        trackingParams,
        true,
        true,
        false,
        false,
        true,
        true,
        false,
        true,
        false,
        false,
        false,
        null,
        "level1"
    )
}

fun SendOrRemoveDPUpdateInteractor.trackScreen() {

}
