/*
 * Builds tracking event models: a data class carries an action name, string-valued parameters,
 * eleven add* flags, an optional vehicle, a content section and a connection time. Each
 * TrackEventModel function takes one screen's own parameters and passes them to trackEventModelOf.
 * That function converts the map values to strings and fills the add* flags by position,
 * defaulting the rest to false. None of these functions takes a vehicle, so models built through
 * them keep vehicle null. Only the moduleName form sets timeConexion.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

import com.cydafen.myseat.database.entities.UserVehiclesEntity

import java.util.HashMap

/**
 * Every field has a default, so a bare TrackEventModel() has a blank action, an empty map, all
 * flags false and a null vehicle, section and time.
 */
data class TrackEventModel(
    val nameAction:String = "",
    val map: HashMap<String, String> = hashMapOf(),
    val addUserId: Boolean = false,
    val addFavouriteVehicle: Boolean = false,
    val addConnectedVehicle: Boolean = false,
    val addDealerFavInfo: Boolean = false,
    val addLanguageAndCountry: Boolean = false,
    val addDataPlugId : Boolean = false,
    val addDongleSerialNumber : Boolean = false,
    val addVinCar : Boolean = false,
    val addVinCodeAndModelYearFavCar : Boolean = false,
    val addAdquisitionDateVehicle : Boolean = false,
    val addLoginStatus : Boolean = false,
    val vehicle: UserVehiclesEntity? = null,
    val contentSection : String ?= null,
    val timeConexion : String ?= null
)

/**
 * The model from a screen's own names for the flags: whatever they are called, the flags stand, in
 * the order the screen's form lists them, for the add* flags above (addUserId first; a flag past
 * the eleventh has none to stand for), and the form's text for contentSection. Values are sent as
 * text; null values are left out.
 */
fun trackEventModelOf(
    nameAction: String,
    data: Map<String, Any?>,
    contentSection: String?,
    vararg flags: Boolean,
    vehicle: UserVehiclesEntity? = null,
    timeConexion: String? = null
): TrackEventModel {
    /**
     * A fresh HashMap, so the model never holds the caller's map, which may be read-only or hold
     * values that are not strings.
     */
    val map = HashMap<String, String>()
    for ((key, value) in data) {
        // For example, the Int 3 becomes "3" and true becomes "true"; checking for null first
        // keeps toString from storing the text "null".
        if (value != null) map[key] = value.toString()
    }
    /**
     * getOrElse gives false for any index at or past flags.size. The trackingName form passes
     * three flags, so flag(0) to flag(2) carry its values and flag(3) through flag(10) are false.
     */
    val flag = { index: Int -> flags.getOrElse(index) { false } }
    /**
     * The arguments are positional, so their order must follow the data class constructor:
     * nameAction, map, eleven flags, vehicle, contentSection, timeConexion.
     */
    return TrackEventModel(
        nameAction, map, flag(0), flag(1), flag(2), flag(3), flag(4), flag(5), flag(6), flag(7),
        flag(8), flag(9), flag(10), vehicle, contentSection, timeConexion
    )
}

// The screens' other forms of the model, each read by trackEventModelOf. Where two forms have the
// same parameter types, the text stands in another place in one of them (callers name it), so that
// each form keeps a signature of its own.

fun TrackEventModel(
    nameAction: String, map: Map<String, Any?>, addUserId: Boolean = false, addFavouriteVehicle: Boolean = false,
    addConnectedVehicle: Boolean = false, addDealerFavInfo: Boolean = false, addLanguageAndCountry: Boolean = false,
    layer: String?
) = trackEventModelOf(nameAction, map, layer, addUserId, addFavouriteVehicle, addConnectedVehicle, addDealerFavInfo, addLanguageAndCountry)

/**
 * Takes one Boolean for each add* flag, in the same order, so this is the only form that can set
 * every flag.
 */
fun TrackEventModel(
    nameAction: String, map: Map<String, Any?>, addUserId: Boolean = false, addFavouriteVehicle: Boolean = false,
    addConnectedVehicle: Boolean = false, addDealerFavInfo: Boolean = false, addLanguageAndCountry: Boolean = false,
    addDataPlugId: Boolean = false, addDongleSerialNumber: Boolean = false, addVinCar: Boolean = false,
    addVinCodeAndModelYearFavCar: Boolean = false, addAdquisitionDateVehicle: Boolean = false,
    addLoginStatus: Boolean = false, trackScreenName: String?
) = trackEventModelOf(
    nameAction, map, trackScreenName, addUserId, addFavouriteVehicle, addConnectedVehicle, addDealerFavInfo,
    addLanguageAndCountry, addDataPlugId, addDongleSerialNumber, addVinCar, addVinCodeAndModelYearFavCar,
    addAdquisitionDateVehicle, addLoginStatus
)

fun TrackEventModel(
    nameAction: String, map: Map<String, Any?>, previousNavigationOriginName: String?, analytics: Boolean = false,
    adobe: Boolean = false, eventRegisterScreen: Boolean = false, sendTrackData: Boolean = false,
    isRegisterSkipped: Boolean = false
) = trackEventModelOf(
    nameAction, map, previousNavigationOriginName, analytics, adobe, eventRegisterScreen, sendTrackData, isRegisterSkipped
)

/**
 * Because the vararg flags comes before vehicle and timeConexion, those two can only be passed by
 * name; timeElapsed reaches timeConexion that way.
 */
fun TrackEventModel(
    nameAction: String, map: Map<String, Any?>, keySeat360: Boolean = false, keySeatHab: Boolean = false,
    keyVirtual: Boolean = false, keyFirebase: Boolean = false, keyAdobeAnalytics: Boolean = false,
    moduleName: String?, timeElapsed: String? = null
) = trackEventModelOf(
    nameAction, map, moduleName, keySeat360, keySeatHab, keyVirtual, keyFirebase, keyAdobeAnalytics,
    timeConexion = timeElapsed
)

/**
 * The text parameter sits after the first flag, yet only the flag order counts: omniture sets
 * addUserId and amplitudeEvent sets addFavouriteVehicle, on to gadEvent setting
 * addLanguageAndCountry.
 */
fun TrackEventModel(
    nameAction: String, map: Map<String, Any?>, omniture: Boolean = false, pageName: String?,
    amplitudeEvent: Boolean = false, firebaseEvent: Boolean = false, gaEvent: Boolean = false, gadEvent: Boolean = false
) = trackEventModelOf(nameAction, map, pageName, omniture, amplitudeEvent, firebaseEvent, gaEvent, gadEvent)

fun TrackEventModel(
    action: String, dataForTrackEvent: Map<String, Any?>, category: String?, includeAllValues: Boolean = false,
    businessLogic: Boolean = false, serviceMock: Boolean = false, serviceTNS: Boolean = false
) = trackEventModelOf(action, dataForTrackEvent, category, includeAllValues, businessLogic, serviceMock, serviceTNS)

fun TrackEventModel(
    eventName: String, data: Map<String, Any?>, useAdjust: Boolean = false, useMyGarage: Boolean = false,
    useGarageWithoutState: Boolean = false, useFacebook: Boolean = false, screen: String?
) = trackEventModelOf(eventName, data, screen, useAdjust, useMyGarage, useGarageWithoutState, useFacebook)

fun TrackEventModel(
    eventName: String, eventData: Map<String, Any?>, setActionTrackClick: Boolean = false,
    setlinkTrackingEvents: Boolean = false, setLinkTrackVarsButtonName: Boolean = false,
    setTriggerTrackEvent: Boolean = false, setInternalTrackEvent: Boolean = false, throwException: Boolean = false,
    pageName: String?
) = trackEventModelOf(
    eventName, eventData, pageName, setActionTrackClick, setlinkTrackingEvents, setLinkTrackVarsButtonName,
    setTriggerTrackEvent, setInternalTrackEvent, throwException
)

fun TrackEventModel(
    eventName: String, eventProperties: Map<String, Any?>, previousScreenName: String?, isAdobeTarget: Boolean = false,
    isAdobeAnalytics: Boolean = false, isBrazeTarget: Boolean = false, isBrazeDataCollection: Boolean = false,
    isKpi: Boolean = false, isFacebookAnalyticsTarget: Boolean = false
) = trackEventModelOf(
    eventName, eventProperties, previousScreenName, isAdobeTarget, isAdobeAnalytics, isBrazeTarget,
    isBrazeDataCollection, isKpi, isFacebookAnalyticsTarget
)

/**
 * The three flags fill addUserId through addConnectedVehicle, and accessLevelEvent becomes
 * contentSection.
 */
fun TrackEventModel(
    eventTagValue: String, paramsHashMap: Map<String, Any?>, isTrackAdjustEventCallNeeded: Boolean = false,
    isTrackToAdjust: Boolean = false, isTrackToMyseat: Boolean = false, accessLevelEvent: String?
) = trackEventModelOf(eventTagValue, paramsHashMap, accessLevelEvent, isTrackAdjustEventCallNeeded, isTrackToAdjust, isTrackToMyseat)

fun TrackEventModel(
    trackingName: String, customDimensions: Map<String, Any?>, screenName: String?, sendPiwik: Boolean = false,
    sendGa: Boolean = false, isStartingEvent: Boolean = false
) = trackEventModelOf(trackingName, customDimensions, screenName, sendPiwik, sendGa, isStartingEvent)
