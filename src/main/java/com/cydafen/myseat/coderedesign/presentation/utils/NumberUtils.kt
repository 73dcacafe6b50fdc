/*
 * Formats doubles as strings without grouping separators. Whole numbers print with no decimals.
 * Other values are rounded half-up to a fixed number of decimals, using the decimal separator of
 * the locale built from the stored language preference.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

const val FORMAT_CHARACTER = "#"

const val ZERO_VALUE = 0

const val ZERO_DOUBLE_VALUE = 0.0

const val MIN_DOUBLE_VALUE = "0.0"

const val MIN_DEFAULT_DIGITS = 1

object NumberUtils {
    const val DOUBLE_ZERO = ZERO_DOUBLE_VALUE
    /**
     * The locale is read once, when the object is first used, so later preference changes are not
     * seen here.
     */
    private val localeDefault = Locale(SharedPreferencesManager.getStringValue("MYSEAT_LANGUAGE"))




    fun formatDoubleToString(value: Double, numDecimals: Int = ZERO_VALUE): String {
        // value % 1 == 0.0 selects whole numbers: 3.0 with numDecimals 2 gives "3", while 3.456
        // gives "3.46" and 2.5 with the default 0 gives "3".
        return if (value % MIN_DEFAULT_DIGITS == DOUBLE_ZERO) {
            roundOffDecimal(value, ZERO_VALUE, RoundingMode.UNNECESSARY)
        } else {
            roundOffDecimal(value, numDecimals)
        }
    }

    private fun roundOffDecimal(
        value: Double,
        numDecimals: Int,
        roundingMode: RoundingMode = RoundingMode.HALF_UP
    ): String {
        val symbols = DecimalFormatSymbols(localeDefault)
        val decimalSeparator = symbols.decimalSeparator
        var patternAux = FORMAT_CHARACTER
        if (numDecimals > ZERO_VALUE) {
            patternAux += decimalSeparator
            patternAux += FORMAT_CHARACTER.repeat(numDecimals)
        }
        val decimalFormat = DecimalFormat(patternAux, symbols).apply {
            this.roundingMode = roundingMode
            minimumIntegerDigits = 1
            maximumFractionDigits = numDecimals
            minimumFractionDigits = numDecimals
            isGroupingUsed = false
        }
        // If formatting throws, the stack trace is printed and "0.0" is returned.
        return try {
            decimalFormat.format(value)
        } catch (e: Exception) {
            e.printStackTrace()
            MIN_DOUBLE_VALUE
        }
    }

}
