/*
 * Opens and closes the dongle link through the shared library connection, passing the stream pair
 * and the Bluetooth address straight through. Connection and disconnection exceptions are logged
 * and swallowed, so callers check isConnected to learn whether either call worked. A successful
 * disconnect also clears the stored driving time.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.components

import com.mivanix.datlib.Connection
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import com.cydafen.myseat.oldcode.utils.Log

import java.io.InputStream
import java.io.OutputStream

import kotlin.Pair

class DatLibraryConnectionComponentImpl(
    private val connection: Connection,
    private val sharedPreferences: ISeatSharedPreferences
) : DatLibraryConnectionComponent {

    override fun connect(
        streamIO: Pair<InputStream, OutputStream>,
        bluetoothDeviceAdress: String
    ) {
        try {
            connection.connect(streamIO.first, streamIO.second, bluetoothDeviceAdress)
        } catch (e: Exception) {
            Log.d(javaClass.simpleName, "Dataplug connection error")
        }
    }


    override fun disconnect() {
        try {
            // Because the connection is checked first, a repeated disconnect does nothing, and the
            // stored driving time is not reset again.
            if(isConnected()) {
                connection.disconnect()
                // Runs only after disconnect returned without throwing, so a failed disconnect
                // leaves the saved driving time unchanged.
                sharedPreferences.saveIntValue("MY_SEAT_TIME_DRIVING_TIME", 0)
            }
        } catch (e: Exception) {
            Log.d(javaClass.simpleName, "Dataplug disconnection error")
        }
    }
    override fun isConnected(): Boolean {
        return connection.isConnected
    }
}
