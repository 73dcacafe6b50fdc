/*
 * Reformats the number in an EditText as the user types, using formats taken from
 * TextFormatterUtils. On each change it removes grouping separators, picks one of three formats,
 * parses and re-formats the text, then moves the cursor by however much the length changed. While
 * it calls setText, the watcher detaches itself and then reattaches on every path.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import java.math.RoundingMode

open class EuropeanNumberTextWatcher (private val editText:EditText) : TextWatcher {

    private val df = TextFormatterUtils.DECIMAL_FORMAT
    private val dfwz = TextFormatterUtils.DECIMAL_FORMAT_WITH_ZERO
    private val dfnd = TextFormatterUtils.NON_DECIMAL_FORMAT

    init {
        // With the separator always shown, a just-typed trailing decimal separator survives
        // reformatting, and rounding DOWN truncates extra fraction digits instead of rounding
        // them.
        df.isDecimalSeparatorAlwaysShown = true
        df.roundingMode = RoundingMode.DOWN
    }

    private var hasFractionalPart:Boolean = false
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // Checked on the raw text before grouping separators are stripped.
        hasFractionalPart = s.toString().contains(df.decimalFormatSymbols.decimalSeparator)
        // Detached while reformatting so setText does not call back into this watcher
        editText.removeTextChangedListener(this)
        try {
            val inilen = editText.text!!.length
            val v = s.toString().replace(df.decimalFormatSymbols.groupingSeparator.toString(), "")
            // Empty or separator-only input clears the field; the listener is re-added here
            // because return skips the re-add at the end.
            if (v.isEmpty() || v == df.decimalFormatSymbols.decimalSeparator.toString()) {
                editText.setText("")
                editText.addTextChangedListener(this)
                return
            }
            var dFormat = df
            if (hasFractionalPart) {
                // Input ending in the separator followed by 0 is formatted with dfwz instead of
                // df, so a freshly typed trailing zero is kept.
                if(v.endsWith(df.decimalFormatSymbols.decimalSeparator.toString()+"0")) {
                    dFormat = dfwz
                }
            }else{
                dFormat = dfnd
            }
            val n = dFormat.parse(v)
            val cp = editText.selectionStart

            editText.setText(dFormat.format(n))
            val endlen = editText.text!!.length
            // Example: if reformatting adds one grouping separator, the length grows by 1 and the
            // cursor moves from 4 to 5.
            val sel = cp + (endlen - inilen)
            if (sel > 0 && sel <= editText.text!!.length) {
                editText.setSelection(sel)
            } else {
                editText.setSelection(editText.text!!.length - 1)
            }
        } catch (_: Exception) {}

        // Reached after success or any caught exception, such as a parse failure, so the watcher
        // stays attached.
        editText.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}

}
