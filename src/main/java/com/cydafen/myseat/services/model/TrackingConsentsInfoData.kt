package com.cydafen.myseat.services.model

/**
 * A data class representing the tracking consents info.
 *
 * @param lastModifiedDate the last modified date.
 * @param privacyPolicyURL the URL for the privacy policy page.
 * @see TrackingConsentsInfoResponse
 */
data class TrackingConsentsInfoData(val lastModifiedDate: Long, val privacyPolicyURL: String)
