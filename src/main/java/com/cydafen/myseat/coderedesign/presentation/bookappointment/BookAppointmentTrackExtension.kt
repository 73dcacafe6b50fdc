/*
 * Builds analytics events for the appointment booking flow and the screens that lead into it. Each
 * function fills a string map that starts with screenName. Alert, offer and dealer fields are
 * added only when present. The map goes to trackEvent with the same six true flags, e32 set and a
 * section label. The fragment versions call through generalActivity, so they send nothing while it
 * is null.
 */
package com.cydafen.myseat.coderedesign.presentation.bookappointment

import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.dealers.DealerDetailFragment
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.AlertDetailFragment
import com.cydafen.myseat.coderedesign.presentation.maintenance.MaintenanceActivity
import com.cydafen.myseat.coderedesign.presentation.offers.detail.OfferDetailFragment
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.database.entities.DealerEntity

/**
 * Maps the entry point to a screen name. STANDARD falls into the empty else branch, so
 * trackScreen(STANDARD) sends an empty screen name.
 */
private fun BookAppointmentActivity.getScreenName(origin: BookAppointmentEnum): String {
    var screenName = ""
    when (origin) {
        BookAppointmentEnum.FROM_ALERT_WITH_OFFER, BookAppointmentEnum.FROM_ALERT -> {
            screenName = "<Appointment (Alert prepopulated)>"
        }
        BookAppointmentEnum.FROM_OFFER -> {
            screenName = "< Appointment (Offer preloaded)>"
        }
        BookAppointmentEnum.FROM_DEALER -> {
            screenName = "Appointment (Dealer reason)"
        }
        BookAppointmentEnum.FROM_MODAL_CONNECT -> {
            screenName = "< Appointment (Connect modal prepopulated)>"
        }
        BookAppointmentEnum.FROM_MAINTENANCE -> {
            screenName = "< Appointment (Maintenance prepopulated)>"
        }
        else -> {
        }
    }
    return screenName
}

fun BookAppointmentActivity.trackScreen(origin: BookAppointmentEnum) =
    trackScreen(
        SeatAnalyticsScreen(
            getScreenName(origin),
            "bookAppointment"
        )
    )

fun BookAppointmentActivity.trackSendRequestEvent(
    screenName: String,
    bookAppointmentData: BookAppointmentData,
    action: String? = null,
    dealer: DealerEntity? = null
) {
    val params = HashMap<String, String>()
    params["screenName"] = screenName
    // toString on a null reason or date sends the text "null" rather than leaving the key out.
    params["bookAppointmentReason"] = bookAppointmentData.reason.toString()
    params["bookAppointmentDate"] = bookAppointmentData.date.toString()
    // time must be set before calling. The !! throws NullPointerException when no time slot was
    // chosen.
    params["bookAppointmentTimeSlot"] = bookAppointmentData.time!!.text
    dealer?.let {
        // userDealer is added only when both name and partnerId exist, as partnerId|name:
        // partnerId "P7" and name "North" give "P7|North". A dealer without a name gets neither
        // key, but its dealerPostalCode is still sent.
        it.name?.let { name ->
            params["dealerName"] = name
            it.partnerId?.let { partnerId ->
                params["userDealer"] = "$partnerId|$name"
            }
        }
        it.zipCode?.let { zipCode ->
            params["dealerPostalCode"] = zipCode
        }
    }
    // A null action falls back to dealerBooKAppointmentForm; the section is always Appointment.
    trackEvent(action ?: "dealerBooKAppointmentForm", params, true, true, true, true, true, true,
        e32 = true, section = "Appointment")
}

fun BookAppointmentActivity.trackAction(
    screenName: String,
    action: String,
    alertEntity: AlertEntity? = null,
    offerName: String? = null
) {
    val params = HashMap<String, String>()
    params["screenName"] = screenName
    // Alert fields are added only when an alert is given, and both keys take the alert's
    // criticalityForAnalytics.
    alertEntity?.let {
        params["emergencyLevel"] = it.criticalityForAnalytics
        params["emergencyType"] = it.criticalityForAnalytics
    }
    offerName?.let {
        params["offerName"] = it
    }
    trackEvent(action, params, true, true, true, true, true, true,
        e32 = true, section = "Appointment")
}

/**
 * Unlike the other booking events, this one is filed under the Car Status section and sends a
 * fixed screen name whatever screen the caller is on.
 */
fun BookAppointmentActivity.trackSendRequestFromAlertEvent(
    action: String,
    alertEntity: AlertEntity,
    offerName: String? = null,
    dealer: DealerEntity? = null
) {
    val params = HashMap<String, String>()
    params["screenName"] = "<Appointment(OfferCS filled)>"
    params["emergencyLevel"] = alertEntity.criticalityForAnalytics
    params["emergencyType"] = alertEntity.criticalityForAnalytics
    offerName?.let {
        params["offerName"] = it
    }
    dealer?.let {
        it.name?.let { name ->
            params["dealerName"] = name
            it.partnerId?.let { partnerId ->
                params["userDealer"] = "$partnerId|$name"
            }
        }
        it.zipCode?.let { zipCode ->
            params["dealerPostalCode"] = zipCode
        }
    }
    trackEvent(action, params, true, true, true, true, true, true,
        e32 = true, section = "Car Status")
}

/**
 * Always sends the offerBooKAppointmentForm action. The offer name is required here, while
 * trackAction takes it as optional.
 */
fun BookAppointmentActivity.trackSendRequestFromOffer(offerName: String, dealer: DealerEntity? = null) {
    val params = HashMap<String, String>()
    params["screenName"] = "<Appointment(OfferCS filled)>"
    params["offerName"] = offerName
    dealer?.let {
        it.name?.let { name ->
            params["dealerName"] = name
            it.partnerId?.let { partnerId ->
                params["userDealer"] = "$partnerId|$name"
            }
        }
        it.zipCode?.let { zipCode ->
            params["dealerPostalCode"] = zipCode
        }
    }
    trackEvent("offerBooKAppointmentForm", params, true, true, true, true, true, true,
        e32 = true, section = "Appointment")
}

/**
 * The screen name is fixed to <MyFavouriteDealer>; dealer fields follow the same rules as in
 * trackSendRequestEvent.
 */
fun DealerDetailFragment.trackActionEvent(action: String, currentDealer: DealerEntity?) {
    val params = hashMapOf("screenName" to "<MyFavouriteDealer>")
    currentDealer?.let {
        it.name?.let { name ->
            params["dealerName"] = name
            it.partnerId?.let { partnerId ->
                params["userDealer"] = "$partnerId|$name"
            }
        }
        it.zipCode?.let { zipCode ->
            params["dealerPostalCode"] = zipCode
        }
    }
    // Because of the ?. call, no event is sent when generalActivity is null.
    this.generalActivity?.trackEvent(action, params, true, true, true, true, true, true,
        e32 = true, section = "Dealers")
}

/**
 * Here level and type come from the caller as separate strings, not from an AlertEntity.
 */
fun AlertDetailFragment.trackActionEvent(action: String, alertLevel: String, alertType: String, offerName: String? = null) {
    val params = HashMap<String, String>()
    params["screenName"] = "CarStatus_SoftAlert"
    params["emergencyLevel"] = alertLevel
    params["emergencyType"] = alertType
    offerName?.let {
        params["offerName"] = it
    }
    this.generalActivity?.trackEvent(action, params, true, true, true, true, true, true,
        e32 = true, section = "Car Status")
}

fun OfferDetailFragment.trackAction(screenName: String, action: String, offerName: String) {
    val params = HashMap<String, String>()
    params["screenName"] = screenName
    params["offerName"] = offerName
    this.generalActivity?.trackEvent(action, params, true, true, true, true, true, true,
        e32 = true, section = "Offers")
}

/**
 * Records the start of booking from maintenance with a fixed action and a fixed screen name.
 */
fun MaintenanceActivity.trackAction() {
    trackEvent("maintenanceBooKAppointmentInit", hashMapOf("screenName" to "Maintenance"),
        true, true, true, true, true, true,
        e32 = true, section = "Maintenance")
}
