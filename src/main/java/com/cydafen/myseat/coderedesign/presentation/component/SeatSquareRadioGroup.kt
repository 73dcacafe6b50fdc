/*
 * Turns a row of SeatSquareRadioButton children into a single-choice group. Clicking one dims
 * every button to half alpha and deselects it, then restores the clicked one to full alpha,
 * selects it and passes it to the group's listener. Nothing here marks a button selected before
 * the first click.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class SeatSquareRadioGroup : LinearLayout {
    
    private var onClickListener : OnCustomRadioButtonListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Keeps one listener, replaced on each call. Clicks made before the first call still change
     * the buttons but notify no one.
     */
    fun setOnClickListener(onClickListener: OnCustomRadioButtonListener) {
        this.onClickListener = onClickListener
    }

    /**
     * ViewGroup routes its other addView overloads through this one, so buttons inflated from XML
     * and buttons added in code both get the handler, and other child types are added untouched.
     * Setting the handler replaces any click listener the button already had.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is SeatSquareRadioButton) {
            child.setOnClickListener {
                // Unselecting every button first lets the clicked button end up as the only
                // selected one.
                setAllButtonsToUnselectedState()
                setSelectedButtonToSelectedState(child)
                initOnClickListener(child)
            }
        }
        super.addView(child, index, params)
    }


    private fun setAllButtonsToUnselectedState() {
        val childCount = childCount
        for (i in 0 until childCount) {
            val view: View = getChildAt(i)
            if (view is SeatSquareRadioButton) {
                setButtonToUnselectedState(view)
            }
        }
    }


    private fun setButtonToUnselectedState(button: SeatSquareRadioButton) {
        button.setAlpha(0.5f)
        button.isSelected = false 
    }

    private fun setSelectedButtonToSelectedState(selectedButton: SeatSquareRadioButton) {
        selectedButton.setAlpha(1.0f)
        selectedButton.isSelected = true
    }

    private fun initOnClickListener(selectedButton: View) {
        onClickListener?.onClick(selectedButton)
    }

}
