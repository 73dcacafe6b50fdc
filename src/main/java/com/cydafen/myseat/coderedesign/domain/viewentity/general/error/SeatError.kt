/*
 * Pairs a numeric error code with a message; the per-area extension properties attach their
 * predefined errors to its companion object.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general.error

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

/**
 * Defines for Seat generic errors
 *
 */
data class SeatError(var code: Int, var message: String) : BaseItem() {

    companion object {

        val ID_UNKNOWN_ERROR: Int = 0

        val ERROR_404: Int = 404

        val JSONSYNTAXEXCEPTION: Int = 202

    }
}
