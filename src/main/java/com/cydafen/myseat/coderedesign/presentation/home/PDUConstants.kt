/*
 * Holds shared constants in the companion object of a class that has no other members, so callers
 * read them by name and a changed value reaches every use. The groups are small integers, string
 * keys for warning lights with numeric-string IDs, status words, durations and label strings.
 */
package com.cydafen.myseat.coderedesign.presentation.home

class PDUConstants {
    companion object {
        /**
         * ZERO and POS_0 are both 0, and ONE and POS_1 are both 1, so the two names in each pair
         * can be used interchangeably.
         */
        const val ZERO = 0
        const val POS_0 = 0
        const val POS_1 = 1
        const val POS_2 = 2
        const val POS_3 = 3
        const val POS_4 = 4
        const val ONE = 1
        const val TWO = 2

        /**
         * There are nine keys but only seven _ID constants: TRANSMISSION and WASHER_FLUID have no
         * ID here.
         */
        const val TIRE_PRESSURE = "tirePressureWarningLight"
        const val ENGINE_LIGHT = "engineLightStatus"
        const val TRANSMISSION = "engineLightTransmission1"
        const val ABS = "absWarningLight"
        const val ESP_TCS = "espTcsWarningLight"
        const val BRAKE_FLUID = "brakeFluidLight"
        const val BRAKE_PAD = "brakePadWearLight"
        const val WASHER_FLUID = "washerFluidLight"
        const val COOLANT = "coolantLight"
        const val TIRE_PRESSURE_ID = "65539"
        const val ENGINE_LIGHT_ID = "65540"
        const val ABS_ID = "65538"
        const val ESP_TCS_ID = "65552"
        const val BRAKE_PAD_ID = "65536"
        const val BRAKE_FLUID_ID = "65566"
        const val COOLANT_ID = "65567"
        const val ON_STATUS = "on"
        const val ACTIVE_STATUS = "active"
        /**
         * Each value is a thousand times the number in its name, for example SECONDS_30 is 30000.
         */
        const val SECONDS_2 = 2000L
        const val SECONDS_30 = 30000L
        const val SECONDS_60 = 60000L
        /**
         * The %20 is already URL-encoded, so encoding this value again would turn it into %2520.
         */
        const val URL_PARAM_CONSENT_NOT_ACCEPTED = "not%20consented"
        const val WARNING_LIGHTS = "warning_lights"
        const val ERROR_CYMOTIVE = "ERROR CYMOTIVE"
        const val LAST_DATE_PDU = "LAST DATE PDU"
        const val ALERTS_PDU = "ALERTS PDU"
        const val ALERTS_MQB = "ALERTS MQB"
    }
}
