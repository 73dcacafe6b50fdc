/*
 * String keys for expense categories and recurrence periods; the two spellings of occasional are
 * separate values, so matching one does not match the other.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor

class CostMonitorConstants {

    companion object {
        val CAR_REPARATION = "CAR_REPARATION"
        val FUEL = "FUEL"
        val FINES = "FINES"
        val OTHER = "OTHER"
        val CAR_INSURANCE = "CAR_INSURANCE"
        val TAXES = "TAXES"
        val PARKING = "PARKING"
        val TOLL = "TOLL"
        val OCASIONAL = "OCASIONAL"
        val OCASSIONAL = "OCASSIONAL"
        val YEARLY = "YEARLY"
        val MONTHLY = "MONTHLY"
    }
}
