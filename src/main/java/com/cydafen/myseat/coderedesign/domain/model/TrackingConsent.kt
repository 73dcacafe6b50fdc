/*
 * Consent text with a mutable type and approval (default NONE); reassigning either changes equals
 * and hashCode.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class TrackingConsent(
    val title: String, val description: String,
    var trackingConsentType: TrackingConsentType,
    var trackingConsentApproval: TrackingConsentApproval = TrackingConsentApproval.NONE
)
