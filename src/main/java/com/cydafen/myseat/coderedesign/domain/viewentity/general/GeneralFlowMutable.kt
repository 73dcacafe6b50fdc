/*
 * A result passed along a flow: an integer code, optional message text and an untyped result
 * payload.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general

data class GeneralFlowMutable(
    var code: Int,
    var message: String? = null,
    var result: Any? = null
): BaseItem() {
    /**
     * Codes for the appointment-booking steps: backend success or error, phone edited, phone
     * saved, and phone saved followed by a backend error.
     */
    companion object {
        const val BOOK_APPOINTMENT_BE_OK                    = 0
        const val BOOK_APPOINTMENT_BE_ERROR                 = 1
        const val BOOK_APPOINTMENT_PHONE_EDITED             = 2
        const val BOOK_APPOINTMENT_PHONE_SAVED              = 3
        const val BOOK_APPOINTMENT_PHONE_SAVED_BE_ERROR     = 4
    }

}
