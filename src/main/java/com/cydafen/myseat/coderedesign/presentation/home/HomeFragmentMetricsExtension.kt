package com.cydafen.myseat.coderedesign.presentation.home

import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.HomeData
import com.cydafen.myseat.coderedesign.presentation.component.CarCapacityComponent
import com.cydafen.myseat.coderedesign.presentation.component.ConnectionImageComponent
import com.cydafen.myseat.coderedesign.presentation.extensions.getDouble
import com.cydafen.myseat.coderedesign.presentation.extensions.getIntFromDouble
import com.cydafen.myseat.coderedesign.presentation.utils.NumberUtils
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.ConversionUtils
import java.text.NumberFormat
import kotlin.math.roundToInt
import net.norlanex.localresmanager.ResourceManager

private const val ZERO_STRING = "0"

private const val ZERO_DOUBLE_STRING = "0.0"

private const val ZERO_VALUE = 0

private const val ZERO_DOUBLE_VALUE = 0.0

private const val TOTAL_LITERS_100 = 100.0

/**
 * Stores the reported average consumption. For PQ vehicles, or when no non-zero autonomy is
 * stored, it also refreshes the displayed autonomy from consumption and liters.
 */
fun HomeFragment.addAverage(averageConsumption: String?) {
    val noMetricValue = if (view!!.findViewById<ConnectionImageComponent>(R.id.homeCarCIC)
            .isCarPaired()
    ) {
        ""
    } else {
        ResourceManager.getInstance(context)
            .getString("myseat_mycar_text_nometric")
    }

    if (averageConsumption == null || favouriteVehicle == null) {
        dongleMetricsEntity.fuelConsumption = null
    } else {
        dongleMetricsEntity.fuelConsumption = averageConsumption

        ConversionUtils.getInstance().getConvertedValue(
            metricsEntity?.consumptionFactor,
            metricsEntity?.consumptionExponent, dongleMetricsEntity.fuelConsumption, true
        )

        //update autonomy
        val vehicle = favouriteVehicle
        // Clearing the stored autonomy marks the shown km as derived rather than reported, so
        // later liters or consumption updates keep recomputing it.
        if (vehicle != null && (vehicle.isVinPq || dongleMetricsEntity.autonomy == null || dongleMetricsEntity.autonomy == ZERO_STRING)) {
            dongleMetricsEntity.autonomy = null
            view!!.findViewById<CarCapacityComponent>(R.id.homeCarCapacity)
                .setKm(
                    calculateAutonomy(
                        dongleMetricsEntity.fuelConsumption,
                        dongleMetricsEntity.fuelLiters
                    )
                )
        }
    }

}

fun HomeFragment.addOdometer(newValueStr: String?) {
    if (newValueStr == null || favouriteVehicle == null) {
        dongleMetricsEntity.totalDistance = null
    } else {
        dongleMetricsEntity.totalDistance = newValueStr

        //update odometer
        var distance: String? = null
        // The integer distance is formatted with locale grouping. Backend data is pushed only when
        // it parsed and the car is connected.
        dongleMetricsEntity.totalDistance?.let { totalDistance ->
            getIntFromDouble(totalDistance)?.let { intDistance ->
                distance = NumberFormat.getIntegerInstance().format(intDistance)
            }
        }
        if (distance != null && view!!.findViewById<ConnectionImageComponent>(R.id.homeCarCIC)
                .isCarConnected()
        ) {
            updateBEData()
            //Updating Mobile/Backend Metrics
        }
    }
}

fun HomeFragment.addFuelLiters(liters: String?) {
    if (liters == null || favouriteVehicle == null) {
        dongleMetricsEntity.fuelLiters = null
    } else {
        dongleMetricsEntity.fuelLiters = liters

        val noMetricValue = ResourceManager.getInstance(context)
            .getString("myseat_mycar_text_nometric")

        //update fuel level
        try {
            if (liters.toDouble() >= ZERO_DOUBLE_VALUE) {
                view!!.findViewById<CarCapacityComponent>(R.id.homeCarCapacity)
                    .setFuelLevel(
                        textFormatterUtils.formatDoubleToStringWithSeparators(liters.toDouble())
                    )
            } else {
                view!!.findViewById<CarCapacityComponent>(R.id.homeCarCapacity)
                    .setFuelLevel(noMetricValue)
            }
        } catch (ex: NumberFormatException) {
            view!!.findViewById<CarCapacityComponent>(R.id.homeCarCapacity)
                .setFuelLevel(noMetricValue)
        }

        //update autonomy
        val vehicle = favouriteVehicle
        // This uses the same rule as addAverage: autonomy is derived for PQ vehicles or when no
        // reported value is stored.
        if (vehicle != null && (vehicle.isVinPq || dongleMetricsEntity.autonomy == null || dongleMetricsEntity.autonomy == ZERO_STRING)) {
            dongleMetricsEntity.autonomy = null
            view!!.findViewById<CarCapacityComponent>(R.id.homeCarCapacity)
                .setKm(
                    calculateAutonomy(
                        dongleMetricsEntity.fuelConsumption,
                        dongleMetricsEntity.fuelLiters
                    )
                )
        }
    }
}

/**
 * The view gets the rounded percentage or null. The stored value falls back to "0.0" when the
 * input is missing or unparseable, e.g. "57.6" is displayed as 58 and stored as "57.6".
 */
fun HomeFragment.addFuelPercentage(percent: String?) {
    val percentValue = percent?.let { getDouble(it) }
    view!!.findViewById<CarCapacityComponent>(R.id.homeCarCapacity)
        .setFuelPercentage(percentValue?.roundToInt())

    val percentString =
        if (favouriteVehicle != null && percentValue == null) {
            ZERO_DOUBLE_VALUE
        } else {
            percentValue
        }?.toString() ?: ZERO_DOUBLE_STRING

    dongleMetricsEntity.fuelPercentage = percentString
}

fun HomeFragment.addAutonomy(newValueStr: String?) {
    val value =
        if (newValueStr != null && newValueStr.isNotEmpty() && newValueStr != ZERO_DOUBLE_STRING) {
            // The reported string is kept as-is when it cannot be turned into an integer.
            val autonomy = getIntFromDouble(newValueStr)?.toString() ?: newValueStr
            dongleMetricsEntity.autonomy = autonomy
            autonomy
        } else {
            dongleMetricsEntity.autonomy = null
            calculateAutonomy(dongleMetricsEntity.fuelConsumption, dongleMetricsEntity.fuelLiters)
        }

    view!!.findViewById<CarCapacityComponent>(R.id.homeCarCapacity).setKm(value)

}

/**
 * Autonomy km = liters * 100 / consumption per 100 km, e.g. 40 L at 5.0 gives 800. Missing,
 * unparseable or zero inputs return "0" when the car is paired and the no-metric text otherwise.
 * The zero check also keeps the division from producing Infinity.
 */
fun HomeFragment.calculateAutonomy(avgConsumption: String?, liters: String?): String {
    val noMetricValue = if (view!!.findViewById<ConnectionImageComponent>(R.id.homeCarCIC)
            .isCarPaired()
    ) {
        ZERO_STRING
    } else {
        ResourceManager.getInstance(context)
            .getString("myseat_mycar_text_nometric")
    }

    return if (avgConsumption == null || liters == null || avgConsumption.isEmpty() || liters.isEmpty()) {
        noMetricValue
    } else {
        val dAvgConsumption = getDouble(avgConsumption)
        val dLiters = getDouble(liters)
        if (dAvgConsumption != null && dLiters != null) {
            if (dAvgConsumption == ZERO_DOUBLE_VALUE || dLiters == ZERO_DOUBLE_VALUE) {
                noMetricValue
            } else {
                val dCalculatedAutonomy = dLiters * TOTAL_LITERS_100 / dAvgConsumption
                NumberUtils.formatDoubleToString(dCalculatedAutonomy, ZERO_VALUE)
            }
        } else {
            noMetricValue
        }
    }
}

fun HomeFragment.addAverageSpeed(newValueStr: String?) {
    val noMetricValue = if (view!!.findViewById<ConnectionImageComponent>(R.id.homeCarCIC)
            .isCarPaired()
    ) {
        ""
    } else {
        ResourceManager.getInstance(context)
            .getString("myseat_mycar_text_nometric")
    }

}


// Passes the current metrics to the signals view model
fun HomeFragment.updateBEData() {
    val noMetricValue =
        ResourceManager.getInstance(context)
            .getString("myseat_mycar_text_nometric")

    val value = nonEmptyValueOrNull(
        dongleMetricsEntity.autonomy,
        noMetricValue
    )
    val percent = nonEmptyValueOrNull(
        dongleMetricsEntity.fuelPercentage,
        noMetricValue
    )
    val avg = nonEmptyValueOrNull(
        dongleMetricsEntity.fuelConsumption,
        noMetricValue
    )
    val odometer = nonEmptyValueOrNull(
        dongleMetricsEntity.totalDistance,
        noMetricValue
    )
    val avgLiters = nonEmptyValueOrNull(
        dongleMetricsEntity.fuelLiters,
        noMetricValue
    )

    // The VIN falls back to the paired car. Without any VIN, nothing is sent.
    val vin = dongleMetricsEntity.vin ?: VehiclesManager.getPairedCar()?.vin
    vin?.let {

        val autonomy = value?.let {
            getIntFromDouble(it)
        }
        // A missing percentage is sent as 0.0, while the other fields are sent as null.
        val fuelPercentage = percent?.let {
            getDouble(it)
        } ?: ZERO_DOUBLE_VALUE
        val fuelConsumption = avg?.let {
            getDouble(it)
        }
        val totalDistance = odometer?.let {
            getIntFromDouble(it)
        }
        val fuelAmount = avgLiters?.let {
            getDouble(it)
        }

        val data = HomeData(
            vin,
            autonomy,
            fuelPercentage,
            fuelConsumption,
            totalDistance,
            fuelAmount
        )

        signalsViewModel.updateHomeData(data)
    }


}

/**
 * Null, empty, the no-metric text, "0" and "0.0" all count as absent, so placeholders never reach
 * the view model as values.
 */
private fun nonEmptyValueOrNull(itemValue: String?, noMetricValue: String): String? {
    return if (itemValue == null || itemValue == noMetricValue || itemValue.isEmpty() ||
        itemValue == ZERO_DOUBLE_STRING || itemValue == ZERO_STRING
    ) {
        null
    } else {
        itemValue
    }
}
