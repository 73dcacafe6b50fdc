/*
 * Holds the values of an appointment request form; every field is nullable and mutable.
 */
package com.cydafen.myseat.coderedesign.presentation.bookappointment

import com.cydafen.myseat.oldcode.enums.AnalyticStatus

data class BookAppointmentData(
    var reason: String?,
    var contactInformation: String?,
    var date: String?,
    var time: AnalyticStatus.DayTime?
)
