/*
 * Formats a single metric as value plus unit, with the unit drawn at a smaller absolute size. The
 * unit and paired flag are read only when setValue runs, so setMeasure and setPaired must come
 * first. Empty input shows "--" unless the car is paired, in which case it shows zero.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.widget.TextView
import com.cydafen.myseat.R

class CarValueComponent : BaseComponent {

    /**
     * Unit suffix appended to every value; empty means no suffix and no size span.
     */
    private var measure: CharSequence = ""
    /**
     * Defaults to unpaired here, while CarValueTextView starts out paired.
     */
    private var isPaired: Boolean = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    fun setValue(value: CharSequence) {
        // Blank or empty text with no pairing falls through to the "--" placeholder.
        if ((value.isNotEmpty() && !value.isBlank()) || isPaired) {
            // A paired car without a value shows zero
            val inputValue = if (value.isNotEmpty() && !value.isBlank()) {
                "$value$measure"
            } else {
                "0$measure"
            }
            val spannable = SpannableString(inputValue)
            if (this.measure.isNotEmpty()) {
                val measureTextSize =
                    context.resources.getDimension(R.dimen.car_metrics_measure_text_size).toInt()
                // Example: value "5.2" with measure " km" gives "5.2 km"; the span runs from index
                // 3 to 6 and covers the unit.
                spannable.setSpan(
                    AbsoluteSizeSpan(measureTextSize),
                    inputValue.indexOf(this.measure.toString()),
                    inputValue.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            findViewById<CarValueTextView>(R.id.componentCarValueTv).text = spannable
        } else {
            findViewById<CarValueTextView>(R.id.componentCarValueTv).text = CarValueTextView.EMPTY_VALUE
        }
    }

    fun setDescription(description: CharSequence) {
        findViewById<TextView>(R.id.componentCarValueDescriptionTv).text = description
    }

    fun setMeasure(measure: CharSequence) {
        this.measure = measure
    }

    /**
     * Stored for later setValue calls and pushed to the text view so its drawable state updates
     * immediately.
     */
    fun setPaired(isPaired: Boolean) {
        this.isPaired = isPaired
        findViewById<CarValueTextView>(R.id.componentCarValueTv).setPaired(isPaired)
    }

    override fun getLayoutId(): Int {
        return R.layout.component_car_value
    }

}
