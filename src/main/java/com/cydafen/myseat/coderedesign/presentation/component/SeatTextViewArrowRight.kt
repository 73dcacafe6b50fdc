/*
 * Inflates the right-arrow text layout through BaseComponent and lets callers set the text of its
 * inner TextView.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.cydafen.myseat.R

class SeatTextViewArrowRight : BaseComponent {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Writes straight into the inflated TextView, with no formatting.
     */
    fun setText(value: String) {
        findViewById<TextView>(R.id.componentSeatTextViewRightTv).text = value
    }

    override fun getLayoutId(): Int = R.layout.component_seat_textview_right_arrow
}
