/*
 * Declares three status values: IDLE, TINGLE_TOUR and DATA_COLLECTOR.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.manager.pdu.enum_

enum class PDUStatus {
    IDLE,
    TINGLE_TOUR,
    DATA_COLLECTOR;

}
