package com.cydafen.myseat.coderedesign.domain.viewentity.bookappointment

import com.cydafen.myseat.services.endpoints.request.DealerBookAppointmentRequest

/**
 * Parameters for booking an appointment with a dealer.
 */
data class DealerBookAppointmentRequestDataParam(
    val dealerId: String,
    val dealerBookAppointmentRequest: DealerBookAppointmentRequest
)
