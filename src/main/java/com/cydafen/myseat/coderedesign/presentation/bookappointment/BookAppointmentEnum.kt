/*
 * Names where booking an appointment was opened from; the analytics screen names depend on it.
 */
package com.cydafen.myseat.coderedesign.presentation.bookappointment

enum class BookAppointmentEnum {
    FROM_ALERT_WITH_OFFER,
    FROM_OFFER,
    FROM_DEALER,
    STANDARD,
    FROM_ALERT,
    FROM_MODAL_CONNECT,
    FROM_MAINTENANCE
}
