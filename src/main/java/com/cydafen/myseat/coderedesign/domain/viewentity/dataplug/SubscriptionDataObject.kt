/*
 * Identifies a subscription by a string id and a delay in seconds that defaults to 0. The
 * companion holds a delay value per subscription and the id strings to put in idSubscription.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.dataplug

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

data class SubscriptionDataObject(
    var idSubscription: String,
    var delayInSeconds: Int = 0
) : BaseItem() {
    companion object {
        /**
         * Delays in seconds, meant for delayInSeconds. Dashboard is the longest at 60, and fuel
         * level and odometer are the shortest at 3.
         */
        const val DASHBOARD_SUBSCRIPTION_DELAY = 60

        const val DRIVING_TIME_SUBSCRIPTION_DELAY = 15

        const val FUEL_CONSUMPTION_SUBSCRIPTION_DELAY = 5

        const val FUEL_LEVEL_SUBSCRIPTION_DELAY = 3

        const val SERVICE_SUBSCRIPTION_DELAY = 10

        const val CRUISING_RANGE_SUBSCRIPTION_DELAY = 5

        const val ODOMETER_SUBSCRIPTION_DELAY = 3

        /**
         * Id values for idSubscription. Each one is a plain string literal, so changing its
         * spelling changes the id everywhere the constant is used.
         */
        const val SUBSCRIPTION_FUEL_CONSUMPTION = "FuelConsumption"

        const val SUBSCRIPTION_DRIVING_TIME = "DrivingTime"

        const val SUBSCRIPTION_FUEL_LITERS = "FuelLiters"

        const val SUBSCRIPTION_ODOMETER = "Odometer"

        const val SUBSCRIPTION_DASHBOARD_INDICATORS = "Dashboardindicators"

        const val SUBSCRIPTION_SERVICE = "Service"

        const val SUBSCRIPTION_CRUISING_RANGE = "CruisingRange"

        const val SUBSCRIPTION_AVERAGE_VALUE_PER_MILEAGE = "AverageValuePerMileage"

        const val SUBSCRIPTION_FUEL_LEVEL = "FuelLevel"

        const val SUBSCRIPTION_VEHICLE_IDENTIFICATION_NUMBER = "VehicleIdentificationNumber"
    }
}
