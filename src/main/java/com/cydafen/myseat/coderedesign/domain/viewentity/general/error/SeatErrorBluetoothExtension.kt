/*
 * Predefined Bluetooth errors in the 800 range; each getter builds a fresh SeatError on every
 * read, and the empty setters discard assignments.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.general.error

/**
 *Bluetooth errors
 *
 */
inline var SeatError.Companion.ERROR_CODE_BLUETOOTH_NOT_FOUND: SeatError get() = SeatError(801, "Not_Found_Device")
set(value) {}

inline var SeatError.Companion.ERROR_CODE_BLUETOOTH_DATAPLUG_ERROR: SeatError get() = SeatError(802, "Bluetooth_DataPlug_Error")
set(value) {}

inline var SeatError.Companion.ERROR_VIN_NOT_AVAILABLE: SeatError get() = SeatError(803, "Bluetooth_DataPlug_Error")
set(value) {}
