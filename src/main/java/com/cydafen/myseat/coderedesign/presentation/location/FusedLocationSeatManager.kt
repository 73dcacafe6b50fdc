/*
 * Requests high-accuracy fused location updates delivered as broadcasts to a registered receiver.
 * After a fixed delay it reports the client's last known location to a view listener when the
 * stored parking record has no position. initLocation must run first: it stores the listener and
 * the client that the delayed task reads, resets the executed flag, and builds the receiver from
 * the client, pending intent, listener and flag. Update results go to that receiver through the
 * "ACTION" broadcast, not to this class.
 */
package com.cydafen.myseat.coderedesign.presentation.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.cydafen.myseat.coderedesign.domain.interactors.parking.GetParkingInfoAsyncDBInteractor

import java.util.Timer
import java.util.TimerTask

/**
 * Requests fused location updates and reports the last known location when no parking position
 * has been stored yet
 */
class FusedLocationSeatManager(
    private val getParkingInfoAsyncDBInteractor: GetParkingInfoAsyncDBInteractor
) {
    val TAG = "MySeatDatLib_" + FusedLocationSeatManager::class.java.simpleName
    private val DELAY: Long = 5000 //ms
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var executed = false
    private var locationListenerToView: LocationSeatManager.LocationChangeInterface? = null
    /**
     * The same pending intent is both the target of the update request and a constructor argument
     * of the receiver.
     */
    var proximityIntent: PendingIntent? = null

    /**
     * Initialize the fused GPS client
     */
    fun initLocation(
        context: Context,
        locationListener: LocationSeatManager.LocationChangeInterface
    ) {
        locationListenerToView = locationListener
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // The preferred interval is 100 s, but fastestInterval lets fixes arrive as often as
            // every 2 s when other requests produce them.
            interval = 100000
            fastestInterval = 2000
        }
        // Reset before the flag's value is handed to the receiver constructed below.
        executed = false
        val intentFilter = IntentFilter().apply { addAction("ACTION") }
        val intent = Intent()
        intent.action = "ACTION"
        // Setting the package makes the broadcast explicit, so it is delivered only within this
        // app.
        intent.`package` = context.packageName
        proximityIntent =
            PendingIntent.getBroadcast(
                context,
                0,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        // RECEIVER_NOT_EXPORTED exists from API 33, so only there is the receiver limited to
        // broadcasts from this app. Older versions register without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                ProximityIntentReceiver(
                    fusedLocationClient,
                    proximityIntent,
                    locationListenerToView,
                    executed
                ), intentFilter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(
                ProximityIntentReceiver(
                    fusedLocationClient,
                    proximityIntent,
                    locationListenerToView,
                    executed
                ), intentFilter
            )
        }
        fusedLocationClient?.requestLocationUpdates(locationRequest, proximityIntent!!)
        // The last-location report is scheduled whether or not any update broadcast has arrived.
        obtainLastLocation(context)
    }

    /**
     * Method to get the last location
     */
    @SuppressLint("MissingPermission")
    private fun obtainLastLocation(context: Context) {
        // The task fires once after DELAY (5 s) on the Timer's thread. The success listener is
        // added without an executor, so it runs on the main thread, and the parking lookup and
        // listener call happen there.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                if (fusedLocationClient != null && fusedLocationClient?.lastLocation != null) {
                    fusedLocationClient?.lastLocation!!.addOnSuccessListener { location ->
                        if (lastLocationisNotObtained()) {
                            // A null last location means none is known yet. It is skipped and
                            // nothing is retried.
                            if (location != null) {
                                locationListenerToView?.onLocationChange(location)
                            }
                        }
                    }
                }
            }
        }, DELAY)
    }

    private fun lastLocationisNotObtained(): Boolean {
        // A missing record gives true through the elvis. A record at (0.0, 0.0) gives true. A
        // record at (0.0, 2.1) gives false, because both coordinates must be zero.
        return getParkingInfoAsyncDBInteractor.doAction()?.let { entity ->
            if (entity.latitude == 0.0 && entity.longitude == 0.0) {
                true
            } else {
                false
            }
        } ?: true
    }
}
