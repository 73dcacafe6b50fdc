/*
 * On each broadcast, checks through the system location service whether the GPS provider is
 * enabled, logs the state and calls the matching method of the optional interface.
 */
package com.cydafen.myseat.coderedesign.presentation.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager

import com.cydafen.myseat.oldcode.utils.Log

class GpsStatusReceiver(var gpsStateInterface: GPSStateInterface? = null) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // When no interface is set, nothing is logged or called, though the location manager has
        // already been looked up.
        gpsStateInterface?.run {
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Log.d("GPS", "ACTIVAT")
                gpsTurnedOn()
            } else {
                Log.d("GPS", "DESACTIVAT")
                gpsTurnedOff()
            }
        }
    }

    interface GPSStateInterface {
        fun gpsTurnedOn()
        fun gpsTurnedOff()
    }
}
