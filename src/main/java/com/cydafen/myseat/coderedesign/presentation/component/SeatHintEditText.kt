/*
 * Composite input widget that pairs a hint TextView with a NewSeatEditText from the
 * seat_hint_edit_text layout; the hint text is read from and written to that TextView, and the
 * input type is configured from XML attributes.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.TextView

import com.cydafen.myseat.R

class SeatHintEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseComponent(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int =
        R.layout.seat_hint_edit_text

    override fun initializeComponent(attrs: AttributeSet?, defStyleAttr: Int) {
        super.initializeComponent(attrs, defStyleAttr)

        val styledAttributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.SeatHintEditText, 0, 0)
        try {
            val et: NewSeatEditText = findViewById(R.id.setEditText)

            // reads android:inputType of the SeatHintEditText styleable; when it is not
            // set, the field falls back to plain text input.
            et.setInputType(styledAttributes.getInteger(
                R.styleable.SeatHintEditText_android_inputType,
                InputType.TYPE_CLASS_TEXT
            ))
        } finally {
            // Recycling in finally returns the TypedArray even when the view lookup or
            // setInputType throws.
            styledAttributes.recycle()
        }
    }

    val seatEditText: NewSeatEditText = findViewById(R.id.setEditText)

    var hint: CharSequence = ""
        get() = findViewById<TextView>(R.id.tvHint).text
        set(value) {
            field = value
            // The getter reads tvHint directly, so callers always see the view's current text
            // rather than the backing field.
            findViewById<TextView>(R.id.tvHint).text = value
        }

}
