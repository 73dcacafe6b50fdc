/*
 * Data plug connection states: connected, disconnected, two connecting kinds, and reset.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.dataplug

enum class DataPlugStateConstants {

    CONNECTED,
    DISCONNECTED,
    CONNECTING_SERVICE,
    CONNECTING_MANUAL,
    RESET
}
