/*
 * A checkbox with an extra error drawable state. Setting isError rebuilds the drawable state so
 * that state_error is present while the flag is true, and checking the box clears the flag.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.cydafen.myseat.R

class SeatCheckBox : AppCompatCheckBox {

    var isError: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.componentSeatCheckBox
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // one more state value for the drawerState ( because the offset is 1)
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot (NEW_STATES) is reserved so that mergeDrawableStates has room to append
        // state_error without overflowing the array.
        val drawableState = super.onCreateDrawableState(extraSpace + NEW_STATES)

        // If the error flag is set, add the error state
        if (isError) mergeDrawableStates(drawableState, STATE_ERROR)

        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        onChecked(isChecked)
    }

    private fun onChecked(isChecked: Boolean) {
        // Only checking clears the error; unchecking leaves isError as it was.
        if (isChecked) isError = !isChecked
    }

    companion object {
        private const val NEW_STATES = 1
        private val STATE_ERROR = intArrayOf(R.attr.state_error)
    }
}
