package com.cydafen.myseat.coderedesign.domain.model

/**
 * Bundles country and language strings into one parameter object compared by value, shaped like
 * TextCMSInfoParam.
 */
data class TrackingConsentsInfoParam(val country: String, val language: String)
