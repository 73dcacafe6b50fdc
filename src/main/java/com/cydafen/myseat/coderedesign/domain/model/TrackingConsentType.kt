/*
 * Lists the two categories a TrackingConsent's type can hold.
 */
package com.cydafen.myseat.coderedesign.domain.model

enum class TrackingConsentType {
    ESSENTIAL, ANALYTIC
}
