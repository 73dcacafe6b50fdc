/*
 * Extension functions that send analytics events through the hosting GeneralActivity, sending
 * nothing when generalActivity is null. Each one passes an event name, a one-entry map keyed
 * screenName, a fixed set of region and language flags, and hierarchy level1.
 */
package com.cydafen.myseat.coderedesign.presentation.dealers

import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalNoFavDealerFragment
import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity

// Modal No Fav Dealer
// region Modal No Fav Dealer

fun ModalNoFavDealerFragment.trackFavNotAvailableAction() {

    generalActivity?.trackEvent(
            name = "dealerFavouriteNotAvailable",
            data = hashMapOf("screenName" to "Modal_DealerNotAvailable"),
            actualSpain = true,
            actualMadrid = true,
            actualSantiago = false,
            allCountires = true,
            english = true,
            spanish = true,
            catalan = true,
            french = false,
            italian = true,
            german = false,
            portuguese = false,
            dutch = false,
            hierarchy = "level1"
    )

}

/**
 * Uses the same screen name and flags as trackFavNotAvailableAction, except that italian is false
 * here.
 */
fun ModalNoFavDealerFragment.trackDealerSearch() {

    generalActivity?.trackEvent(
            name = "dealerSearch",
            data = hashMapOf("screenName" to "Modal_DealerNotAvailable"),
            actualSpain = true,
            actualMadrid = true,
            actualSantiago = false,
            catalan = true,
            english = true,
            spanish = true,
            allCountires = true,
            italian = false,
            french = false,
            german = false,
            portuguese = false,
            dutch = false,
            hierarchy = "level1"
    )

}

/**
 * Unlike the modal events, both the event name and the screen name come from the caller; the flags
 * match trackFavNotAvailableAction.
 */
fun DealerDetailFragment.trackAction(action: String, screenName: String) {

    generalActivity?.trackEvent(
            name = action,
            data = hashMapOf("screenName" to screenName),
            actualSpain = true,
            actualMadrid = true,
            actualSantiago = false,
            allCountires = true,
            english = true,
            spanish = true,
            catalan = true,
            french = false,
            italian = true,
            german = false,
            portuguese = false,
            dutch = false,
            hierarchy = "level1"
    )

}

// endregion
