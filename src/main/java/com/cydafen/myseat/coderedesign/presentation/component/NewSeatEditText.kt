/*
 * Wraps a text input inflated from new_seat_edit_text and exposes its hint, text and input filters
 * as properties that read from and write to the inner field. setInputType also limits plain number
 * fields to digits and both decimal separators.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.widget.EditText
import com.google.android.material.textfield.TextInputEditText
import com.cydafen.myseat.R

class NewSeatEditText : SeatEditTextRedesign {

    /**
     * The getters read the inner field, so the backing field is only written and is never what
     * callers get back.
     */
    var hint: CharSequence = ""
        get() = editText.hint ?: ""
        set(value) {
            field = value
            editText.hint = value
        }

    var text: CharSequence = ""
        get() = editText.text.toString()
        set(value) {
            field = value
            editText.setText(value)
        }

    var filters: Array<InputFilter> = arrayOf()
        get() = editText.filters ?: arrayOf()
        set(value) {
            field = value
            editText.filters = value
        }

    /**
     * Looked up on each access, so the inflated layout must contain componentSeatEditTextTIET.
     */
    val editText: EditText
        get() = findViewById<TextInputEditText>(R.id.componentSeatEditTextTIET)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getLayoutId(): Int {
        return R.layout.new_seat_edit_text
    }

    override fun setInputType(type: Int) {
        // Only an exact match takes the branch below: TYPE_CLASS_NUMBER combined with a flag such
        // as TYPE_NUMBER_FLAG_DECIMAL (0x2 | 0x2000 = 0x2002) skips it.
        super.setInputType(type)

        // Numeric input accepts both decimal separators and disables the long-click menu (no pasting)
        if (type == InputType.TYPE_CLASS_NUMBER) {
            editText.keyListener = DigitsKeyListener.getInstance("0123456789.,")
            editText.isLongClickable = false
        }
    }

}
