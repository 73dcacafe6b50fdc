/*
 * Wraps a library Connection to subscribe to signal ids, read single data objects and list the
 * available diagnostic parameters; each failure is logged and turned into false or null rather
 * than thrown.
 */
package com.cydafen.myseat.coderedesign.domain.helpers.dongle.components

import android.util.Log
import com.mivanix.datlib.Connection
import com.mivanix.datlib.DataObject
import com.cydafen.myseat.coderedesign.domain.helpers.dongle.DatLibraryHelper
import com.cydafen.myseat.oldcode.controller.DongleSignalsManager

class DatLibrarySubscriptionComponentImpl(private val connection: Connection) : DatLibrarySubscriptionComponent {

    override fun subscribeSignal(signal: Int): Boolean {
        var subscribeSuccessful = true
        try {
            Log.d(DatLibraryHelper.TAG, "subscribeSignal: $signal")
            // The signal id is passed on with the fixed arguments 1000 and true; any exception
            // makes the result false.
            connection.subscribeObject(signal, 1000, true)
        } catch (e: Exception) {
            Log.d(DatLibraryHelper.TAG, "subscribeSignal Exception: ${e.message}")
            subscribeSuccessful = false
        }
        return subscribeSuccessful
    }

    override fun readSignal(signal: String, safeCall: Boolean): DataObject? {
        var dataObject: DataObject? = null
        try {
            Log.d(DatLibraryHelper.TAG, "readSignal: $signal")
            Log.d("DP_READ_SIGNAL", "readSignal: $signal")

            // The signal string is mapped to a numeric id through DongleSignalsManager; a failure
            // here is caught below and yields null.
            val urlId = DongleSignalsManager.getInstance().getUrlId(signal).toInt()
            if(!safeCall) {
                // This path returns from inside the try, so a failing read still ends in the catch
                // and returns null.
                return connection.getDataObject(urlId)
            }
            // Safe call: only read ids the dongle reports as available
            if (getSignalsAvailable()?.contains(urlId) == true) {
                dataObject = connection.getDataObject(urlId)
            }
        } catch (e: Exception) {
            Log.d(DatLibraryHelper.TAG, "readSignal Exception: ${e.message}")
            Log.d("DP_READ_SIGNAL", "readSignal Exception: ${e.message}")
        }
        return dataObject
    }

    override fun getSignalsAvailable(): List<Int>? {
        var availableParameters: List<Int>? = null
        try {
            Log.d(DatLibraryHelper.TAG, "getSignalsAvailable")
            // Stays null when the connection throws, and readSignal's safe path then reads
            // nothing.
            availableParameters = connection.availableDiagParameters
        } catch (e: Exception) {
            Log.d(DatLibraryHelper.TAG, "getSignalsAvailable Exception: ${e.message}")
        }
        return availableParameters
    }
}
