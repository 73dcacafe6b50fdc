/*
 * Extension functions on MyAccountFragment that send analytics events from the My Account screen
 * through the hosting GeneralActivity's trackEvent. All four events send screenName "MyAccount"
 * and a photoProfile flag, turn on every context-data option and report the "My Profile" section.
 * They differ in the event name, in how the activity is reached, and in whether
 * isChangeTransaction is set.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount

import com.cydafen.myseat.coderedesign.presentation.general.GeneralActivity

/**
 * photoSelectedByUser is sent as the text "true" or "false", and callers that leave it out report
 * "false".
 */
fun MyAccountFragment.trackHelpButtonEvent(
    photoSelectedByUser: Boolean = false,
) {
    // The activity is cast straight to GeneralActivity, so this function expects the fragment to
    // be attached to one.
    val herramientasBudgetEntity = (activity as GeneralActivity)
    herramientasBudgetEntity.trackEvent(
        "helpProfile", hashMapOf(
            "screenName" to "MyAccount",
            "photoProfile" to photoSelectedByUser.toString()
        ), usesContextData = true,
        usesContextDataNavigationPath = true,
        usesContextDataScreenName = true,
        usesContextDataSection = true,
        section = "My Profile"
    )
}


fun MyAccountFragment.trackSettingsButtonEvent(
    photoSelectedByUser: Boolean = false,
) {
    val herramientasBudgetEntity = (activity as GeneralActivity)
    herramientasBudgetEntity.trackEvent(
        "settings", hashMapOf(
            "screenName" to "MyAccount",
            "photoProfile" to photoSelectedByUser.toString()
        ), usesContextData = true,
        usesContextDataNavigationPath = true,
        usesContextDataScreenName = true,
        usesContextDataSection = true,
        section = "My Profile"
    )
}

fun MyAccountFragment.trackEventLogout(
    photoSelectedByUser: Boolean = false,
) {
    // Reaches the activity through generalActivity with a safe call, so when that property is null
    // no event is sent.
    generalActivity?.trackEvent(
        "logOutProfile", hashMapOf(
            "screenName" to "MyAccount",
            "photoProfile" to photoSelectedByUser.toString()
        ), usesContextData = true,
        usesContextDataNavigationPath = true,
        usesContextDataScreenName = true,
        usesContextDataSection = true,
        section = "My Profile"
    )
}

fun MyAccountFragment.trackEventProfileConfiguration(
    photoSelectedByUser: Boolean = false,
) {
    // Of the four events, only this one also sets isChangeTransaction to true.
    generalActivity?.trackEvent(
        "profileConfigurationButton", hashMapOf(
            "screenName" to "MyAccount",
            "photoProfile" to photoSelectedByUser.toString()
        ), usesContextData = true,
        usesContextDataNavigationPath = true,
        isChangeTransaction = true,
        usesContextDataScreenName = true,
        usesContextDataSection = true,
        section = "My Profile"
    )
}
