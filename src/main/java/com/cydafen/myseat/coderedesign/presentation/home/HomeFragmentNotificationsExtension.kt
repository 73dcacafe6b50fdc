package com.cydafen.myseat.coderedesign.presentation.home

import android.view.View

/**
 * Null or 0 hides the badge, and counts above 99 show "99+". The analytics screen is tracked on
 * every call, including when the badge is hidden.
 */
fun HomeFragment.paintNumberNotifications(numberMessage: Int?) {
    if (numberMessage == null || numberMessage == 0) {
        // no messages
        notificationTextView?.visibility = View.GONE
    } else {
        notificationTextView?.visibility = View.VISIBLE
        if (numberMessage > 99) {
            notificationTextView?.text = "99+"
        } else {
            notificationTextView?.text = numberMessage.toString()
        }
    }

    // update analytics screen
    generalActivity?.trackScreen(
        getSeatAnalyticsScreenByConnectivity(
            homeViewModel.favouriteUserVehicle.value,
            numberNotifications = numberMessage
        )
    )

}
