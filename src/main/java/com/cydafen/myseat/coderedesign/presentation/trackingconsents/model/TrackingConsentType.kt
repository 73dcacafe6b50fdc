/*
 * Consent categories, each carrying the key under which TrackingConsentsEditMapper looks up its
 * stored approval.
 */
package com.cydafen.myseat.coderedesign.presentation.trackingconsents.model

enum class TrackingConsentType(val key: String) {
    ESSENTIAL("TRACKING_CONSENTS_ESSENTIAL_CONSENT"),
    ANALYTIC("TRACKING_CONSENTS_ANALYTIC_CONSENT")
}
