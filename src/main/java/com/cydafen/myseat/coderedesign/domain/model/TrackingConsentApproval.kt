/*
 * Lists four approval states; TrackingConsent starts at NONE unless given another.
 */
package com.cydafen.myseat.coderedesign.domain.model

enum class TrackingConsentApproval {
    ACCEPTED, REJECTED, MANDATORY, NONE
}
