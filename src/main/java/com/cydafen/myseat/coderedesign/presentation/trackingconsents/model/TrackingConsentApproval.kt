/*
 * Approval states of a consent list item, plus a toggle.
 */
package com.cydafen.myseat.coderedesign.presentation.trackingconsents.model

enum class TrackingConsentApproval {
    ACCEPTED,
    REJECTED,
    MANDATORY,
    NONE
    ;

    /**
     * ACCEPTED becomes REJECTED; REJECTED, MANDATORY and NONE all become ACCEPTED.
     */
    fun updateApproval(): TrackingConsentApproval = when (this) {
        ACCEPTED -> REJECTED
        else -> ACCEPTED
    }
}
