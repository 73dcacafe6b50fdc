/*
 * Starts fused location updates for a listener only when location permission is granted as always
 * or while using, and turns every fix in each batch into a Position. requestLocation checks the
 * permission, then requestLocationUpdates builds the request, removes any earlier callback, stores
 * the new one and registers it on the main looper, so results arrive on the main thread. The
 * stored callback is the state shared with removeLocationCallback, so this instance has at most
 * one callback registered at a time. Fixes that are not accurate enough are reported as a zero
 * position rather than dropped.
 */
package com.cydafen.myseat.coderedesign.presentation.location

import android.content.Context
import android.os.Looper

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DomainLocationListener
import com.cydafen.myseat.coderedesign.domain.helpers.manager.Position
import com.cydafen.myseat.coderedesign.domain.helpers.manager.location.DomainLocationManager
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionResult
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils

class DomainLocationManagerImpl(
    private var permissionUtils: PermissionUtils,
    private val context: Context
) : DomainLocationManager {

    private val fusedLocationProvider = LocationServices.getFusedLocationProviderClient(context)
    private var locationCallback: LocationCallback? = null

    /**
     * For any other permission result the call does nothing, and it does not remove an earlier
     * callback, so an earlier registration keeps delivering.
     */
    override fun requestLocation(time: Long, domainLocationListener: DomainLocationListener) {
        val hasPermission = permissionUtils.checkLocationPermissionStatus(context)
        if (hasPermission == PermissionResult.ALWAYS_ALLOW ||
            hasPermission == PermissionResult.WHILE_USING
        ) {
            requestLocationUpdates(time, domainLocationListener)
        }
    }

    private fun requestLocationUpdates(time: Long, domainLocationListener: DomainLocationListener) {
        val locationRequest = getLocationRequest(time)
        // Removing first means a second request cannot leave the earlier callback registered with
        // no reference left to unregister it.
        removeLocationCallback()
        val locationCallback = getLocationCallback(domainLocationListener).also {
            this.locationCallback = it
        }
        fusedLocationProvider.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    private fun getLocationRequest(time: Long) = LocationRequest.create().apply {
        // Both intervals take the same time, in milliseconds, so updates are requested at that
        // rate and never delivered faster than it.
        interval = time
        fastestInterval = time
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    private fun getLocationCallback(domainLocationListener: DomainLocationListener): LocationCallback {
        return object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                for (location in locationResult.locations) {
                    val position =
                        if (location.accuracy > LOW_ACCURACY) {
                            Position(NO_LOCATION, NO_LOCATION)
                        }else {
                             Position(location.latitude, location.longitude)
                        }

                    domainLocationListener.onLocationChanged(position)
                }
            }
        }
    }

    override fun removeLocationCallback() {
        // When no callback is stored this does nothing, so calling it before any request or more
        // than once has no effect.
        locationCallback?.let {
            fusedLocationProvider.removeLocationUpdates(it)
            locationCallback = null
        }
    }

    companion object {
        private const val LOW_ACCURACY = 20
        private const val NO_LOCATION = 0.0
    }
}
