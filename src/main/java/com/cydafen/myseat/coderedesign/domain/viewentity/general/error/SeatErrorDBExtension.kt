package com.cydafen.myseat.coderedesign.domain.viewentity.general.error

/**
 *DB errors
 *
 */
inline var SeatError.Companion.ERROR_CODE_DB_OBJECT_NOT_EXISTS: SeatError get() = SeatError(701, "Object not exists")
set(value) {}
