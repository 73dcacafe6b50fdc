/*
 * Pairs a Long modification time with a URL string; both have defaults, so it can be built without
 * arguments.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class TrackingConsentsInfo(val lastModifiedDate: Long = 0, val privacyPolicyURL: String = "")
