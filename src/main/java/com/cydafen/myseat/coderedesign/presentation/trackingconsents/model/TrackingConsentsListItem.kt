/*
 * One consent row; type and approval are mutable var fields, and approval defaults to NONE when
 * omitted.
 */
package com.cydafen.myseat.coderedesign.presentation.trackingconsents.model

data class TrackingConsentsListItem(
    val title: String,
    val description: String,
    var trackingConsentType: TrackingConsentType,
    var trackingConsentApproval: TrackingConsentApproval = TrackingConsentApproval.NONE
)
