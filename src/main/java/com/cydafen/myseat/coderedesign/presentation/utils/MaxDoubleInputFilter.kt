package com.cydafen.myseat.coderedesign.presentation.utils

import android.text.InputFilter
import android.text.Spanned
import java.text.DecimalFormat

/**
 * Rejects an edit by returning "" when the resulting number would exceed max. Accepted edits
 * return source unchanged.
 */
class MaxDoubleInputFilter(
    private val max: Double,
    private val decimalFormat: DecimalFormat
) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence = StringBuilder().apply {
        // The candidate is the old text with the replaced range swapped for the new input. For
        // example, "99" plus "5" typed at the end gives "995", which is rejected for a max of 100.
        dest?.let { append(it.subSequence(0, dstart)) }
        source?.let { append(it.subSequence(start, end)) }
        dest?.let { append(it.subSequence(dend, it.length)) }
    }.toString().run {
        when {
            // An empty result or a lone separator is rejected.
            isEmpty() ||
                    this == decimalFormat.decimalFormatSymbols.groupingSeparator.toString() ||
                    this == decimalFormat.decimalFormatSymbols.decimalSeparator.toString() ->
                ""
            else -> (source?.let {
                // Unparseable text yields "", which fails the Number cast and is therefore
                // rejected.
                try {
                    decimalFormat.parse(this)
                }
                catch (exception: Exception) {
                    ""
                }
            } as? Number?)?.run {
                if (toDouble() > max) rangeExceedsMax() else source
            } ?: ""
        }
    }

    private fun rangeExceedsMax(): String =""
}
