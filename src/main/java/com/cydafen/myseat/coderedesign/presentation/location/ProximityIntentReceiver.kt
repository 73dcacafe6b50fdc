/*
 * Receives location broadcasts sent through a PendingIntent from a fused location request, hands
 * the first fix to a view callback and cancels the request. After the first result the provider
 * and PendingIntent fields are cleared, and the executed flag stops any later broadcast from being
 * forwarded.
 */
package com.cydafen.myseat.coderedesign.presentation.location

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationResult
import com.cydafen.myseat.oldcode.utils.Log

class ProximityIntentReceiver (
    private var fusedLocationProvider: FusedLocationProviderClient?,
    private var pendingIntent: PendingIntent?,
    private var locationListenerToView: LocationSeatManager.LocationChangeInterface?,
    private var executed: Boolean

) : BroadcastReceiver() {

    val TAG = "MySeatDatLib_" + ProximityIntentReceiver::class.java.simpleName;

    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts without a LocationResult extra are ignored and leave the updates registered.
        if (intent != null && LocationResult.hasResult(intent)) {
            val locationResult = LocationResult.extractResult(intent)
            val location = locationResult.lastLocation
            Log.d(TAG, location.latitude)
            disableEvent(context)

            // If the receiver was built with executed already true, no fix is ever forwarded.
            if (!executed) {
                locationListenerToView?.onLocationChange(location)
            }

            executed = true
        }
    }

    private fun disableEvent(context: Context?) {

        // After the first call both fields are null, so later calls skip the removal;
        // pendingIntent must be non-null whenever the provider is, or the !! throws.
        fusedLocationProvider?.let {
            it.removeLocationUpdates(pendingIntent!!)
        }

        fusedLocationProvider = null
        pendingIntent = null
    }
}
