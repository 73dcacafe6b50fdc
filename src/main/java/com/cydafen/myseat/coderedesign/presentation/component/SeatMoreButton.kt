/*
 * Wraps the layout from `getLayoutId` as a "more" button whose label text, text size and arrow
 * size are set directly on the inflated views.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import com.cydafen.myseat.R

import kotlinx.android.synthetic.main.component_button_more.view.*

class SeatMoreButton : BaseComponent {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getLayoutId() = R.layout.component_button_more

    fun setText(value: CharSequence) {
        componentButtonMoreTv.text = value
    }

    // `@JvmName("text")` is needed because the default JVM setter name would clash with the
    // `setText` function above.
    var text: CharSequence
        @JvmName("text") get() = componentButtonMoreTv.text
        @JvmName("text") set(value) = setText(value)

    // The size is taken in raw pixels, not sp, so callers must pass already-scaled dimensions.
    fun setTextDimension(value: Float) {
        componentButtonMoreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
    }

    fun setArrowDimension(width: Int, height: Int) {
        val layoutParams = ivArrow.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        // Reassigning the params makes the view request a new layout, so the arrow size takes
        // effect.
        ivArrow.layoutParams = layoutParams
    }
}
