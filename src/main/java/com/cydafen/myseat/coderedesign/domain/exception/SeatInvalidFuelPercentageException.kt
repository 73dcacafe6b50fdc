package com.cydafen.myseat.coderedesign.domain.exception

/**
 * An exception whose message is always the fixed constant below.
 */
class SeatInvalidFuelPercentageException : Exception(INVALID_FUEL_PERCENTAGE_EXCEPTION) {
    companion object {
        private const val INVALID_FUEL_PERCENTAGE_EXCEPTION = "Invalid fuel percentage"
    }
}
