/*
 * Text view that exposes two custom drawable states, empty and not paired, so selectors in
 * resources can restyle it. Emptiness is derived from the text, while pairing is set from outside;
 * both changes refresh the drawable state.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cydafen.myseat.R

class CarValueTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        private val STATE_NOT_PAIRED: IntArray =
            intArrayOf(R.attr.state_not_paired)
        private val STATE_EMPTY: IntArray =
            intArrayOf(R.attr.state_empty)
        /**
         * Placeholder text; setting exactly this text switches the view into the empty state.
         */
        const val EMPTY_VALUE = "--"
    }

    private var isPaired: Boolean = true
    private var isEmpty: Boolean = false

    private fun setEmpty(value: Boolean) {
        isEmpty = value
        refreshDrawableState()
    }

    /**
     * Each extra state needs one reserved slot before merging. For example, an empty and unpaired
     * view asks for extraSpace + 2 and then merges both attributes.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        var extraSpaceNeeded = if (isEmpty) {
            extraSpace + 1
        } else {
            extraSpace
        }
        if (!isPaired) {
            extraSpaceNeeded += 1
        }
        val drawableState = super.onCreateDrawableState(extraSpaceNeeded)
        if (isEmpty) {
            mergeDrawableStates(drawableState, STATE_EMPTY)
        }
        if (!isPaired) {
            mergeDrawableStates(drawableState, STATE_NOT_PAIRED)
        }
        return drawableState
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // A null text leaves the empty flag unchanged.
        text?.apply { setEmpty(text == EMPTY_VALUE) }
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    /**
     * Unpaired adds state_not_paired on the next drawable-state rebuild, which this call triggers.
     */
    fun setPaired(isPaired: Boolean) {
        this.isPaired = isPaired
        refreshDrawableState()
    }

}
