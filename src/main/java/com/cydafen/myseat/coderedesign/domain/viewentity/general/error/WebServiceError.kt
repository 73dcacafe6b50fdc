/*
 * Pairs an optional endpoint category, where null means none, with a SeatError.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general.error

class WebServiceError(val errorCodeType: ErrorCodeType?, val seatError: SeatError)
