/*
 * Restricts typed decimal amounts by testing the text already in the field, not the edited result,
 * against a pattern sized from the constructor counts.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

class DecimalDigitsInputFilter(digitsBeforeZero: Int,
                               digitsAfterZero: Int) : InputFilter {

    /**
     * With 5 and 3, the pattern allows up to four digits, then an optional dot followed by up to
     * two digits; the empty alternative also matches.
     */
    var mPattern: Pattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {

        val matcher = mPattern.matcher(dest)
        return if (!matcher.matches()) getValue(source, dest)
                    else source
    }

    private fun getValue(source: CharSequence, dest: Spanned): CharSequence {
        // An empty result drops the typed characters, while returning source keeps them.
        return if ((dest.contains(".") || source.contains(".")) || dest.length >= 6) {
            ""
        } else {
            source
        }
    }
}
