/*
 * Displays a car's range value and description, a fuel bar and a localized fuel-level line. Until
 * setFuelLevel is called with real data, the fuel line shows the "--" placeholder.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.extensions.htmlWithValue
import net.norlanex.localresmanager.ResourceManager

class CarCapacityComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseComponent(context, attrs, defStyleAttr) {

    companion object {
        const val NO_DATA = "--"
    }

    /**
     * Assigned in init before setFuelLevel reads it, so the placeholder text can be built during
     * construction.
     */
    lateinit var resourceManager: ResourceManager

    init {
        resourceManager = ResourceManager.getInstance(context)
        setFuelLevel(NO_DATA)
    }

    fun setKm(value: CharSequence) {
        findViewById<TextView>(R.id.carCapacityValueTv).text = value
    }

    fun setDescription(value: CharSequence) {
        findViewById<TextView>(R.id.carCapacityDescriptionTv).text = value
    }

    /**
     * Null, zero or negative values hide the bar entirely; for example 0 gives GONE, while 45
     * shows the bar and passes 45 to setFuel.
     */
    fun setFuelPercentage(value: Int?) {
        if (value != null && value > 0) {
            findViewById<SeatFuelBar>(R.id.carFuelPercentage).visibility = View.VISIBLE
            findViewById<SeatFuelBar>(R.id.carFuelPercentage).setFuel(value)
        } else {
            findViewById<SeatFuelBar>(R.id.carFuelPercentage).visibility = View.GONE
        }
    }

    /**
     * Looks up the localized template by key and fills it with the value through htmlWithValue,
     * for example "--" for no data.
     */
    fun setFuelLevel(value: String) {
        val fuelLevelText = resourceManager.getString("myseat_home_fuel_level_text")
        findViewById<TextView>(R.id.carFuelLevel).text = fuelLevelText.htmlWithValue(value)
    }

    override fun getLayoutId(): Int {
        return R.layout.component_car_capacity
    }

}
