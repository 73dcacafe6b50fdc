package com.cydafen.myseat.coderedesign.domain.viewentity.general.error

/**
 *Backend errors
 *
 */
inline var SeatError.Companion.ERROR_BACKEND_UNAVAILABLE: SeatError get() = SeatError(601, "Backeng_unavailable")
set(value) {}
