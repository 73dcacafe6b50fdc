package com.cydafen.myseat.coderedesign.presentation.myaccount.profile

/**
 * Sends event to analytics when clicking Edit profile picture button
 * @receiver ProfileActivity
 */
fun ProfileActivity.trackEventEditProfilePhoto() {
    // The twelve booleans are positional. Their order must match trackEvent's parameter list.
    trackEvent(
        "editProfilePhoto",
        hashMapOf(
            "screenName" to "Profile"
        ),
        true, false, false, false, false, false, false, false, false, false, false, false,
        null, "My Profile", null
    )
}

/**
 * Sends event to analytics when clicking Seat id portal button
 * @receiver ProfileActivity
 */
fun ProfileActivity.trackEventSeatIdPortal(photoSelectedByUser: Boolean = false) {
    // The portal button calls this without an argument, so photoProfile is sent as "false".
    trackEvent(
        "profileSeatiDPortal",
        hashMapOf(
            "screenName" to "Profile",
            "photoProfile" to photoSelectedByUser.toString()
        ),
        true, true, false, true, false, true, false, true, false, false, false, false,
        null, "My Profile", null
    )
}
