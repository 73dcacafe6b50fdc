/*
 * Extension functions on the accident-report fragments that send analytics through the fragment's
 * generalActivity. The screen functions pass a SeatAnalyticsScreen to trackScreen under the "My
 * Car - Help" section. The event functions pass an event name, a parameter map and a fixed set of
 * per-tracker flags to trackEvent under the "My Profile" section. Every function reaches
 * generalActivity through a safe call, so nothing is sent while it is null. None of them keeps
 * state, so callers alone decide when and how often each one fires.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport

import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.detail.AccidentSummaryFragment
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step2.AccidentReportStep2NewInvolvedFragment
import com.cydafen.myseat.database.entities.AccidentReportEntity
import com.cydafen.myseat.oldcode.utils.LocationUtils

/**
 * Screen names here are fixed literals, so each call reports the same screen whatever the fragment
 * is showing.
 */
fun AccidentReportStep2NewInvolvedFragment.trackNewInvolvedEmpty() {
    generalActivity?.trackScreen(
        SeatAnalyticsScreen(
            screenName = "AccReport_Step2_NewInvolved",
            contentSection = "My Car - Help"
        )
    )
}

fun AccidentReportStep2NewInvolvedFragment.trackEditDriver() {
    generalActivity?.trackScreen(
        SeatAnalyticsScreen(
            screenName = "AccReport_Step2_EditDriver",
            contentSection = "My Car - Help"
        )
    )
}

fun AccidentSummaryFragment.trackMyInfo() {
    generalActivity?.trackScreen(
        SeatAnalyticsScreen(
            screenName = "AccReport_MyInfo",
            contentSection = "My Car - Help"
        )
    )
}

fun AccidentSummaryFragment.trackDriverInfo() {
    generalActivity?.trackScreen(
        SeatAnalyticsScreen(
            screenName = "AccReport_DriverInfo",
            contentSection = "My Car - Help"
        )
    )
}

fun AccidentSummaryFragment.trackSendAccReportEvent() {
    // let binds the activity to it, so it is both the tracking target and the context for the
    // location-settings check, whose result is sent in string form as gpsConnected.
    generalActivity?.let {
        it.trackEvent(
            "sendAccReport",
            hashMapOf(
                "screenName" to "MyAccount",
                "gpsConnected" to "${LocationUtils.isLocationEnabledInSettings(it)}",
                "yearsSelected" to ""
            ),
            adobeTrackApi = true,
            adobeTrackYears = true,
            bingTrack = true,
            moEngageTrack = true,
            newRelicTrack = true,
            qualtricsTrack = true,
            seatTrackerTrack = true,
            section = "My Profile"
        )
    }
}

fun AccidentReportFragment.trackAddReportEvent() {
    generalActivity?.let {
        // Unlike the send event, gpsConnected here comes from LocationUtils.isLocationActive,
        // given the fragment's activity and the fragment itself rather than the generalActivity
        // bound by let.
        it.trackEvent(
            "createdAccReport",
            hashMapOf(
                "screenName" to "MyAccount",
                "gpsConnected" to "${LocationUtils.isLocationActive(activity, this)}",
                "yearsSelected" to ""
            ),
            adobeTrackApi = true,
            adobeTrackYears = true,
            bingTrack = true,
            moEngageTrack = true,
            newRelicTrack = true,
            qualtricsTrack = true,
            seatTrackerTrack = true,
            section = "My Profile"
        )
    }
}


/**
 * Builds the same parameters and tracker flags as trackAddReportEvent, and differs only in the
 * event name.
 */
fun AccidentReportFragment.trackDeleteReportEvent(accReport: AccidentReportEntity) {
    generalActivity?.let {
        it.trackEvent(
            "deleteAccReport",
            hashMapOf(
                "screenName" to "MyAccount",
                "gpsConnected" to "${LocationUtils.isLocationActive(activity, this)}",
                "yearsSelected" to ""
            ),
            adobeTrackApi = true,
            adobeTrackYears = true,
            bingTrack = true,
            moEngageTrack = true,
            newRelicTrack = true,
            qualtricsTrack = true,
            seatTrackerTrack = true,
            section = "My Profile"
        )
    }
}
