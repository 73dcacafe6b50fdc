/*
 * Gets the device position for a view and passes each fix to a caller-supplied
 * LocationChangeInterface. obtainCurrentLocation and obtainCurrentLocationWithContext store the
 * callback and a LocationManager. They then register the shared locationListener or, when called
 * with an Activity, ask for permission or open the settings dialog. stopReceivingLocation
 * unregisters that same listener. locationManager and interfaceLocation are shared fields that
 * each entry call overwrites, so the latest caller receives the fixes. enableGPS separately asks
 * Play services to switch on high-accuracy location, and the answer comes back through the
 * activity's result.
 */
package com.cydafen.myseat.coderedesign.presentation.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import android.content.IntentSender
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadBooleanFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionResult
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils

/**
 * Manage location tasks:
 *
 * -Obtain current location
 * -Show go to settings dialog
 * -Checking with permissions & exceptions
 *
 * @property permissionUtils the permission util task
 */
class LocationSeatManager(
    private var permissionUtils: PermissionUtils,
    val loadBooleanFromSharedPrefInteractor: LoadBooleanFromSharedPrefInteractor
) {

    /**
     * These are a 100 ms minimum time and a 0 m minimum distance, so the provider passes on every
     * fix it produces without throttling.
     */
    val LOCATION_REFRESH_TIME = 100L
    val LOCATION_REFRESH_DISTANCE = 0.0f
    /**
     * Set by obtainCurrentLocation, obtainCurrentLocationWithContext, getLastKnownLocation,
     * isGPSEnabled and enableGPS; calling requestLocationUpdates or stopReceivingLocation before
     * any of them throws UninitializedPropertyAccessException.
     */
    lateinit var locationManager: LocationManager
    /**
     * Read by locationListener on each fix and replaced on every obtain call, so only the most
     * recent callback receives updates.
     */
    lateinit var interfaceLocation: LocationChangeInterface

    /**
     * Picks one of four outcomes from the permission state, so it can be called on every screen
     * entry without prompting again a user who has refused for good.
     */
    fun obtainCurrentLocation(
        activity: Activity,
        interfaceLocation: LocationChangeInterface,
        comesFromUserClick: Boolean = false,
        contentSection: String
    ) {
        this.interfaceLocation = interfaceLocation
        locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val status = permissionUtils.checkLocationPermissionStatus(activity)
        // The second argument is true from Android 10 (Q) on, where background location is a
        // separate grant.
        val willAskAgain = this.permissionUtils.willAskAgain(
            this.permissionUtils.getForegroundAndBackgroundRationale(
                activity
            ), Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        )
        // Defaults to true when the key has never been stored, so a first launch falls into the
        // permission dialog branch.
        val neverAsked = loadBooleanFromSharedPrefInteractor.doAction("MYSEAT_LOCATION_NEVER_ASKED", true)
        // Example: permission not granted, willAskAgain false, neverAsked false and
        // comesFromUserClick true leads to the settings dialog; the same with comesFromUserClick
        // false does nothing, and no callback ever fires.
        if (status == PermissionResult.ALWAYS_ALLOW || status == PermissionResult.WHILE_USING) {
            requestLocationUpdates()
        } else if(willAskAgain || neverAsked) {
            permissionUtils.callLocationDialogPermissions(activity)
        } else if(comesFromUserClick) {
            this.permissionUtils.callGoToSettingsDialogPermissions(activity, contentSection)
        }
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        locationManager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            LOCATION_REFRESH_TIME,
            LOCATION_REFRESH_DISTANCE,
            locationListener
        )
    }

    @SuppressLint("MissingPermission")
    fun obtainCurrentLocationWithContext(context: Context, interfaceLocation: LocationChangeInterface) {
        this.interfaceLocation = interfaceLocation
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val status = permissionUtils.isLocationPermissionGranted(context)
        if (status) {
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                LOCATION_REFRESH_TIME,
                LOCATION_REFRESH_DISTANCE,
                locationListener
            )
        }
    }

    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(activity: Activity): Location? {
        locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (permissionUtils.isLocationPermissionGranted(activity)) {
            // Prefer the network fix, fall back to GPS
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                ?: locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        }
        return null
    }

    fun stopReceivingLocation() {
        // The removal matches because the same listener instance was registered by both update
        // methods.
        locationManager.removeUpdates(locationListener)
    }

    /**
     * One listener object lives as long as the manager and forwards each fix to whichever
     * interfaceLocation is current.
     */
    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            interfaceLocation.onLocationChange(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }

    /**
     * Call this method from the onRequestPermissionsResult in your presenter
     * @param activity from the view (current activity)
     * @param requestCode from the method
     * @param grantResults from the method
     * @param permissionListener an interface to handle changes
     */
    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        grantResults: IntArray,
        permissionListener: PermissionUtils.PermissionListener?
    ) {
        // A null listener drops the result, and nothing is passed to permissionUtils.
        permissionListener?.let {
            permissionUtils.onLocationRequestPermissionsResult(
                activity,
                requestCode,
                grantResults,
                permissionListener
            )
        }
    }

    /**
     * This also overwrites locationManager. Only the GPS provider is checked, so a device with
     * only network location counts as disabled.
     */
    fun isGPSEnabled(activity: Activity): Boolean {
        locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun enableGPS(activity: Activity) {
        locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val mSettingsClient = LocationServices.getSettingsClient(activity)
        // Intervals are in milliseconds: about every 10 s and never faster than 2 s. The request
        // only describes the settings needed and is never registered for updates.
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 10000
            fastestInterval = 2000
        }
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)
        val mLocationSettingsRequest = builder.build()

        // The if governs the whole chained call, so when the GPS provider is already on no
        // settings check runs and nothing is shown.
        if (!isGPSEnabled(activity))
        mSettingsClient
            .checkLocationSettings(mLocationSettingsRequest)
            .addOnFailureListener(activity) { e ->
                val statusCode = (e as ApiException).statusCode
                // Only these two status codes are handled and other failure codes are ignored. A
                // successful check triggers nothing, since only a failure listener is attached.
                when (statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            val resolvableApiException = e as ResolvableApiException
                            // The outcome arrives in the activity's onActivityResult under request
                            // code GPS_REQUEST (20217).
                            resolvableApiException.startResolutionForResult(activity, LocationConstants.GPS_REQUEST)
                        } catch (sie: IntentSender.SendIntentException) {
                            Log.i(LocationSeatManager::class.java.canonicalName, "PendingIntent unable to execute request.")
                        }
                    // This case cannot be resolved by a dialog, so it is only logged and the user
                    // gets no feedback here.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        val errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings."
                        Log.e(
                            LocationSeatManager::class.java.canonicalName,
                            errorMessage
                        )
                    }
                }
            }
    }


    /**
     * Interface to implement into any presenter to handle location changes
     */
    interface LocationChangeInterface {
        fun onLocationChange(location : Location)
    }

}
