/*
 * Selects which processor DatLibraryHelper.onPDUresponse uses for PDU responses.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle

enum class PduModeStatus {
    TINGLE_TOUR,
    DATA_COLLECTOR
}
