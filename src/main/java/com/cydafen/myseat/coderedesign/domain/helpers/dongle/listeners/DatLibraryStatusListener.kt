/*
 * Callback for dongle status changes and for errors raised while closing the connection.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners

import com.mivanix.datlib.IDongleStatus

interface DatLibraryStatusListener {
    fun onDeviceStatus(deviceStatus: IDongleStatus?)
    fun onConnectionCloseError(e: Exception)
}
