/*
 * Starts and stops trip location tracking by sending action intents to DataPlugService rather than
 * tracking here. Both requests go through startService, so the service always receives a start
 * command and reads the action to decide what to do.
 */
package com.cydafen.myseat.coderedesign.presentation.location

import android.content.Context
import android.content.Intent
import android.os.Build

import com.cydafen.myseat.coderedesign.domain.helpers.manager.location.TripLocationManager
import com.cydafen.myseat.coderedesign.presentation.service.DataPlugService

class TripLocationManagerImpl(val context: Context) : TripLocationManager {

    override fun requestTripLocations(time: Long) {
        startService(getRequestTripLocationsServiceIntent(time))
    }

    override fun stopTripLocations() {
        startService(getStopTripLocationsServiceIntent())
    }

    private fun startService(intent: Intent) {
        // From Android 8 (O), a background app must use startForegroundService, and the started
        // service must then call startForeground promptly or the system raises an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    private fun getRequestTripLocationsServiceIntent(time: Long): Intent {
        return Intent(context, DataPlugService::class.java).apply {
            action = "ACTION_REQUEST_TRIP_LOCATIONS"
            // The service receives the caller's requested interval.
            putExtra("EXTRA_TRIP_LOCATIONS_INTERVAL", time)
        }
    }

    private fun getStopTripLocationsServiceIntent(): Intent {
        return Intent(context, DataPlugService::class.java).apply {
            action = "ACTION_STOP_TRIP_LOCATIONS"
        }
    }
}
