/*
 * Maps numeric codes to error kinds: 0 to 4 are app-defined and the rest match HTTP status codes.
 * getErrorState falls back to UNKNOWN, so 418 gives UNKNOWN.
 */
package com.cydafen.myseat.coderedesign.domain

enum class ErrorState(val code: Int) {
    UNKNOWN(0),
    NETWORK(1),
    NOT_ENOUGH_DATA(2),
    INCORRECT_DATA(3),
    DATA_PLUG(4),
    NOT_FOUND(404),
    UNAUTHORIZED(401),
    BAD_GATEWAY(502),
    SERVICE_UNAVAILABLE(503),
    GATEWAY_TIMEOUT(504),
    INTERNAL_SERVER_ERROR(500);

    companion object {
        fun getErrorState(code: Int): ErrorState {
            return values().find { it.code == code } ?: UNKNOWN
        }
    }
}
