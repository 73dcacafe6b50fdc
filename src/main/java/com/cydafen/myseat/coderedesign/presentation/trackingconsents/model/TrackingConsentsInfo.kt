/*
 * Presentation holder for consent info, filled by TrackingConsentsInfoMapper.
 */
package com.cydafen.myseat.coderedesign.presentation.trackingconsents.model

data class TrackingConsentsInfo(
    val lastModifiedDate: Long,
    val privacyPolicyURL: String
)
