/*
 * Fills the MetricsBlackBarView in the component_seat_tabs layout with up to three metric entries,
 * keyed by MetricType names: consumption, mileage and fuel level. Each add method first builds a
 * display string and falls back to the localized no-metric text. It then updates the entry with
 * that key if it exists, or adds a new one. Calling the same method again therefore refreshes the
 * entry instead of adding a duplicate. tabsGeneral gives callers direct access to the same bar.
 */
package com.cydafen.myseat.coderedesign.presentation.component

import android.content.Context
import android.util.AttributeSet

import com.cydafen.myseat.R
import com.cydafen.myseat.database.entities.MetricsEntity
import com.cydafen.myseat.oldcode.ui.view.MetricsBlackBarView
import com.cydafen.myseat.oldcode.utils.ConversionUtils
import com.cydafen.myseat.services.model.MetricType

import java.util.Locale

import net.norlanex.localresmanager.ResourceManager

class SeatTabsComponent : BaseComponent {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The consumption factor and exponent are converted with the fuel unit and the true flag. A
     * null result, for example when the ConversionUtils lookup gives nothing for the entity's
     * values, becomes the no-metric text.
     */
    fun addAverage(
        metricsEntity: MetricsEntity?,
        fuel: String
    ) {
        val consumption: String = ConversionUtils
            .getInstance()
            .getConvertedValue(
                metricsEntity?.consumptionFactor,
                metricsEntity?.consumptionExponent, fuel, true
            )
            ?: ResourceManager
                .getInstance(context).getString("myseat_mycar_text_nometric")
        // The key is the enum name, so the add-or-update choice stays consistent across calls.
        if (findViewById<MetricsBlackBarView>(R.id.componentSeatTabsMBBV)
                .existsItem(MetricType.CONSUMPTION.name)
        ) {
            findViewById<MetricsBlackBarView>(R.id.componentSeatTabsMBBV)
                .updateItem(
                    MetricType.CONSUMPTION.name,
                    ResourceManager.getInstance(context).getString("myseat_newci_home_text_carmetrics1"),
                    consumption
                )
        } else {
            findViewById<MetricsBlackBarView>(R.id.componentSeatTabsMBBV)
                .addItem(
                    MetricType.CONSUMPTION.name,
                    ResourceManager.getInstance(context).getString("myseat_newci_home_text_carmetrics1"),
                    consumption
                )
        }
    }

    /**
     * Same flow as addAverage, but for mileage, with the km unit and the false flag.
     */
    fun addOdometer(
        metricsEntity: MetricsEntity?,
        km: String
    ) {
        val mileage: String = ConversionUtils
            .getInstance()
            .getConvertedValue(
                metricsEntity?.mileageFactor,
                metricsEntity?.mileageExponent, km, false
            )
            ?: ResourceManager.getInstance(context).getString("myseat_mycar_text_nometric")

        if (findViewById<MetricsBlackBarView>(R.id.componentSeatTabsMBBV)
                .existsItem(MetricType.MILEAGE.name)
        ) {

            findViewById<MetricsBlackBarView>(R.id.componentSeatTabsMBBV)
                .updateItem(
                    MetricType.MILEAGE.name,
                    ResourceManager.getInstance(context).getString("myseat_newci_home_text_carmetrics2"),
                    mileage
                )
        } else {
            findViewById<MetricsBlackBarView>(R.id.componentSeatTabsMBBV)
                .addItem(
                    MetricType.MILEAGE.name,
                    ResourceManager.getInstance(context).getString("myseat_newci_home_text_carmetrics2"),
                    mileage
                )
        }
    }

    /**
     * Unlike the other two metrics, the fuel level comes from the liters string and not from the
     * entity's factor and exponent.
     */
    fun addFuel(
        metricsEntity: MetricsEntity?,
        liters: String
    ) {
        var fuelLevel: String

        fuelLevel = ResourceManager.getInstance(context).getString("myseat_mycar_text_nometric")

        // Numeric values are shown with two decimals in the default locale. For example, "42.5"
        // becomes "42.50" with an English locale and "42,50" with a German one. Otherwise the
        // no-metric text stays.
        if(ConversionUtils.getInstance().isNumeric(liters)) {
            fuelLevel = String.format(Locale.getDefault(),"%.2f", liters.toDouble())
        }

        if (findViewById<MetricsBlackBarView>(R.id.componentSeatTabsMBBV).existsItem(
                MetricType.FUEL_LEVEL.name
            )
        ) {
            findViewById<MetricsBlackBarView>(R.id.componentSeatTabsMBBV)
                .updateItem(
                    MetricType.FUEL_LEVEL.name,
                    ResourceManager.getInstance(context).getString("myseat_newci_home_text_carmetrics3"),
                    fuelLevel
                )

        } else {
            findViewById<MetricsBlackBarView>(R.id.componentSeatTabsMBBV)
                .addItem(
                    MetricType.FUEL_LEVEL.name,
                    ResourceManager.getInstance(context).getString("myseat_newci_home_text_carmetrics3"),
                    fuelLevel
                )

        }


    }

    /**
     * The view is looked up on each access, so it always reflects the current inflated layout.
     */
    val tabsGeneral: MetricsBlackBarView
        get() = findViewById(R.id.componentSeatTabsMBBV)

    override fun getLayoutId(): Int = R.layout.component_seat_tabs
}
