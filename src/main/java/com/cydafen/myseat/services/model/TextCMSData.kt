package com.cydafen.myseat.services.model

/**
 * A data class representing a TextCMS entry.
 *
 * @param key the TextCMS `key` that must be used to catch the text from this object.
 * @param value the actual TextCMS `value`, the text to show, of this `key`.
 *
 * @see TextCMSResponse
 */
data class TextCMSData(val key: String, val value: String)
