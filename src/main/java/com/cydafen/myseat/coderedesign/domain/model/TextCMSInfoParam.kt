/*
 * Bundles a country and a language string into one parameter object compared by value.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class TextCMSInfoParam(val country: String, val language: String)
