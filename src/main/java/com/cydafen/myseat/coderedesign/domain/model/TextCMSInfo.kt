/*
 * Holds one string key with its string value as an immutable data class.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class TextCMSInfo(val key: String, val value: String)
