/*
 * Predefined dongle errors with codes 901 to 908; each getter returns a new SeatError, so changing
 * the code or message of one result leaves later reads untouched, and the empty setters discard
 * assignments.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general.error

/**
 * Defines for Dongle errors
 *
 */
inline var SeatError.Companion.ERROR_CODE_DONGLE_NOT_FOUND: SeatError get() = SeatError(901, "Not_Found")
set(value) {}

inline var SeatError.Companion.ERROR_CODE_DONGLE_SEARCH_TIMEOUT: SeatError get() = SeatError(902, "Timeout")
set(value) {}

inline var SeatError.Companion.ERROR_CODE_STREAM_IO_ERROR: SeatError get() = SeatError(903, "Stream_IO_Error")
set(value) {}

inline var SeatError.Companion.ERROR_CODE_SUBSCRIPTION_NOT_READ: SeatError get() = SeatError(904, "Subscription_not_read")
set(value) {}

/**
 * Has the same message as the search timeout error, so only the code, 908, tells them apart.
 */
inline var SeatError.Companion.ERROR_CODE_DONGLE_FOUND_CONNECTION_ERROR: SeatError get() = SeatError(908, "Timeout")
set(value) {}

inline var SeatError.Companion.ERROR_CODE_DONGLE_AUTHENTICATION_BY_PIN: SeatError get() = SeatError(905, "PIN Authentication error")
set(value) {}

inline var SeatError.Companion.ERROR_CODE_DONGLENOT_PAIRED_FROM_SETTINGS: SeatError get() = SeatError(906, "Dongle not paired from Settings")
set(value) {}

inline var SeatError.Companion.ERROR_CODE_DONGLE_IS_NOT_FROM_MY_LIST: SeatError get() = SeatError(907, "Dongle doesn't appear in my internal list")
set(value) {}
