/*
 * Declares opening a dongle link over an input/output stream pair and Bluetooth address, closing
 * it, and checking it.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.components

import java.io.InputStream
import java.io.OutputStream

import kotlin.Pair

interface DatLibraryConnectionComponent {

    fun connect(streamIO: Pair<InputStream, OutputStream>, bluetoothDeviceAdress: String)

    fun disconnect()

    fun isConnected(): Boolean
}
