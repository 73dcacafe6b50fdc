/*
 * Analytics extensions for OfferDetailActivity. One records the offer detail screen view. The
 * other sends an "evOfferViewed" event with the offer title and the carRelationship of the user's
 * favourite vehicle.
 */
package com.cydafen.myseat.coderedesign.presentation.offers

import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.presentation.offers.detail.OfferDetailActivity
import com.cydafen.myseat.oldcode.controller.VehiclesManager

fun OfferDetailActivity.trackOfferDetailScreen() {
    trackScreen(SeatAnalyticsScreen("Offer_Info", "Offers"))
}

fun OfferDetailActivity.trackOffer(offer: Offer) {
    // Inside with, this is the favourite vehicle or null, and null sends carRelationship as an
    // empty string.
    with(VehiclesManager.getUserFavouriteVehicle()) {
        trackEvent(
            "evOfferViewed", hashMapOf(
                "screenName" to "Offer_Info",
                "offerName" to offer.title,
                "carRelationship" to (if (this != null) this.carRelationship else "")
            ), true, true, false, true, true, true, false, true, true,
            level1 = "level1"
        )
    }
}
