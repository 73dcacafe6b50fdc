/*
 * Presents a selector-style button with a label, a click callback and either a selected or a plain
 * grey background. Each constructor marks both the container and its inner Button clickable after
 * the superclass constructor returns. Taps reach callers through an OnClickSpinnerListener
 * attached to that inner Button.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import com.cydafen.myseat.R

class SeatButtonSpinner : BaseComponent {

    interface OnClickSpinnerListener {
        fun onClick()
    }

    constructor(context: Context) : super(context) {
        isClickable = true
        findViewById<Button>(R.id.componentSeatBtn).isClickable = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isClickable = true
        findViewById<Button>(R.id.componentSeatBtn).isClickable = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        isClickable = true
        findViewById<Button>(R.id.componentSeatBtn).isClickable = true
    }

    fun setText(value: CharSequence) {
        findViewById<Button>(R.id.componentSeatBtn).text = value
    }

    /**
     * This overload attaches to the inner Button, not to the container, and each call replaces the
     * previous listener.
     */
    fun setOnClickListener(listener: OnClickSpinnerListener) {
        findViewById<Button>(R.id.componentSeatBtn).setOnClickListener {
            listener.onClick()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.component_seat_selector_rd
    }

    /**
     * Only the background drawable changes here; clickability stays as the constructors set it.
     */
    fun setEnable(enable: Boolean) {
        if (enable) {
            findViewById<Button>(R.id.componentSeatBtn)
                .setBackgroundResource(R.drawable.button_rounded_grey_selected)
        } else {
            findViewById<Button>(R.id.componentSeatBtn)
                .setBackgroundResource(R.drawable.button_rounded_grey)
        }
    }
}
