/*
 * Presents two tab buttons with one selected at a time, tracked in buttonSelected as 0 or 1. The
 * click handlers call the caller's listener only when the tapped tab is not already selected, and
 * then select it. setSelected only updates the buttons and never calls a listener.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet

import com.cydafen.myseat.R

class SeatSelectorComponent: BaseComponent {

    /**
     * Starts at 0, so a first tap on tab one doesn't call its listener, even if setSelected was
     * never called.
     */
    private var buttonSelected = 0

    override fun getLayoutId() = R.layout.component_seat_selector

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setTabText(textTab1: String, textTab2: String) {
        //Set Buttons Text
        findViewById<SeatButtonSpinner>(R.id.componentSelectorMonthBt).setText(textTab1)
        findViewById<SeatButtonSpinner>(R.id.componentSelectorYearBt).setText(textTab2)
    }

    fun setClickListenerBt1(listener: SeatButtonSpinner.OnClickSpinnerListener) {
        findViewById<SeatButtonSpinner>(R.id.componentSelectorMonthBt).setOnClickListener(object : SeatButtonSpinner.OnClickSpinnerListener {
            override fun onClick() {
                // Example: with tab two selected, tapping tab one calls the listener and then
                // selects 0. A second tap on tab one calls nothing.
                if (buttonSelected != 0) {
                    listener.onClick()
                }
                setSelected(0)
            }
        })
    }

    fun setClickListenerBt2(listener: SeatButtonSpinner.OnClickSpinnerListener) {
        findViewById<SeatButtonSpinner>(R.id.componentSelectorYearBt).setOnClickListener(object : SeatButtonSpinner.OnClickSpinnerListener {
            override fun onClick() {
                if (buttonSelected != 1)
                    listener.onClick()
                this@SeatSelectorComponent.setSelected(1)
            }
        })
    }

    //Set the selected tab button
    fun setSelected(position: Int) {
        buttonSelected = position
        // Any position other than 0 selects the second tab. The selected tab's button gets
        // setEnable(true) and the other gets false.
        if (position == 0) {
            findViewById<SeatButtonSpinner>(R.id.componentSelectorMonthBt).setEnable(true)
            findViewById<SeatButtonSpinner>(R.id.componentSelectorYearBt).setEnable(false)
        } else {
            findViewById<SeatButtonSpinner>(R.id.componentSelectorMonthBt).setEnable(false)
            findViewById<SeatButtonSpinner>(R.id.componentSelectorYearBt).setEnable(true)
        }
    }

}
