/*
 * Groups three CarValueComponent children: average consumption, distance and average speed. Each
 * setter forwards to one child by id. setPaired should run before the value setters, because each
 * child reads its paired flag only when a value is set.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import com.cydafen.myseat.R

class CarSignalsComponent : BaseComponent {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    fun setValueAverageConsumption(value: CharSequence) {
        findViewById<CarValueComponent>(R.id.componentCarValueAvgConsume).setValue(value)
    }

    /**
     * Writes to the child with id componentCarValueTotalTrips.
     */
    fun setValueKms(value: CharSequence) {
        findViewById<CarValueComponent>(R.id.componentCarValueTotalTrips).setValue(value)
    }

    fun setValueAverageSpeed(value: CharSequence) {
        findViewById<CarValueComponent>(R.id.componentCarValueAverageSpeed).setValue(value)
    }

    /**
     * Updates all three children so that their zero-value fallback and drawable state stay
     * consistent.
     */
    fun setPaired(isPaired: Boolean) {
        findViewById<CarValueComponent>(R.id.componentCarValueAvgConsume).setPaired(isPaired)
        findViewById<CarValueComponent>(R.id.componentCarValueTotalTrips).setPaired(isPaired)
        findViewById<CarValueComponent>(R.id.componentCarValueAverageSpeed).setPaired(isPaired)
    }

    override fun getLayoutId(): Int {
        return R.layout.component_car_signals
    }

}
