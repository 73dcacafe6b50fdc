/*
 * Shows a text label inside the roadside assistance call layout. setText and the text property
 * both go through the same TextView, so Kotlin callers can use either.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.cydafen.myseat.R

class SeatButtonRoadAssistance : BaseComponent {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setText(value: CharSequence) {
        val textTv = findViewById<TextView>(R.id.componentButtonRoadAssistanceTextTV)
        textTv.text = value
    }

    /**
     * Renamed to text on the JVM because the default setter name would clash with
     * setText(CharSequence).
     */
    var text: CharSequence
        @JvmName("text") get() = findViewById<TextView>(R.id.componentButtonRoadAssistanceTextTV).text
        @JvmName("text") set(value) = setText(value)

    override fun getLayoutId(): Int {
        return R.layout.component_seat_btn_roadside_assistance_call
    }
}
