/*
 * Extends the radio button with a custom error drawable state that selectors can match. The state
 * is set from an XML attribute or through setError.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatRadioButton

import com.cydafen.myseat.R

class SeatRadioButton: AppCompatRadioButton {

    companion object {
        /**
         * Number of extra drawable-state slots reserved for STATE_ERROR.
         */
        private const val NEW_STATES = 1
        private val STATE_ERROR = intArrayOf(R.attr.rb_state_error)
    }

    /**
     * State of Radio Button is error
     */
    var stateError = false

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        attrs?.also {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.SeatRadioButton)
            // Without attrs the flag stays false.
            stateError = typeArray.getBoolean(R.styleable.SeatRadioButton_rb_state_error, false)
            typeArray.recycle()
        }
    }

    fun setError(isError: Boolean) {
        stateError = isError
        // Assigning stateError alone doesn't redraw. refreshDrawableState makes the view rebuild
        // its state through onCreateDrawableState.
        refreshDrawableState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {

        return if (stateError) {
            // One slot more than requested leaves room for mergeDrawableStates, which writes after
            // the last used entry and fails if the array has no free space.
            val drawableState = super.onCreateDrawableState(extraSpace + NEW_STATES)
            View.mergeDrawableStates(drawableState, STATE_ERROR)
            drawableState
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // The bold text appearance is applied on every call, including when the listener is null.
        setTextAppearance(R.style.ConsentsTextStyle_Bold)
        super.setOnCheckedChangeListener(listener)
    }

}
