/*
 * Holds shared constants for log tags, dongle name matching and the data subscription interval.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle

class DongleConstants {
    companion object {
        const val TAG_DAT_LIB = "MySeatDatLib_"
        const val DONGLE_2_PATTERN = "DP_2_"
        const val DATA_SUBSCRIPTION_INTERVAL = 1000
    }
}
