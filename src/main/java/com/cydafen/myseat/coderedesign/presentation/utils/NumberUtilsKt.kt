@file:JvmName("NumberUtilsKt")

package com.cydafen.myseat.coderedesign.presentation.utils

/**
 * Shared constants for NumberUtils. MIN_DOUBLE_VALUE is the string returned when formatting fails.
 */
const val FORMAT_CHARACTER = "#"

const val ZERO_VALUE = 0

const val ZERO_DOUBLE_VALUE = 0.0

const val MIN_DOUBLE_VALUE = "0.0"

const val MIN_DEFAULT_DIGITS = 1
