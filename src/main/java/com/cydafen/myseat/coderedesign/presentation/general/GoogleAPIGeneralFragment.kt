/*
 * Base fragment that owns a GoogleApiClient for the location and Places geo data APIs and forwards
 * its connection events to three abstract hooks. The client is built only when location permission
 * is granted, either in initResources or after a granted REQUEST_INIT_GOOGLE_API result. It is
 * connected on resume and disconnected on pause. canUserBeLocated reports true only when both
 * location permissions are granted and the client is connected.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.places.Places
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import org.koin.android.ext.android.inject

abstract class GoogleAPIGeneralFragment : GeneralFragment(),
    GoogleApiClient.OnConnectionFailedListener,
    GoogleApiClient.ConnectionCallbacks {

    //----COMPANION OBJECT----//
    companion object {
        const val TAG = "GoogleAPIGeneralFragment"
        /**
         * Request code whose granted result builds the client in onRequestPermissionsResult.
         */
        const val REQUEST_INIT_GOOGLE_API = 0
        const val REQUEST_SET_LOCALE = 1
    }

    //---RUNTIME VARIABLES---//
    private var googleApiClient: GoogleApiClient? = null
    private val permissionUtils: PermissionUtils by inject()
    /**
     * While true and no client exists, initResources tries to build the client.
     */
    private var setGoogleApiAtStart = true

    //---FUNCTIONS---//
    override fun initResources() {
        if (googleApiClient == null && setGoogleApiAtStart) {
            setGoogleApiClient()
        }
    }

    private fun setGoogleApiClient() {
        // Without permission nothing is built and googleApiClient stays null, so onResume and
        // onPause skip it until a later grant comes back through onRequestPermissionsResult.
        if (permissionUtils.isLocationPermissionGranted(context!!)) {
            // This null check stops a repeated call from replacing a client that is already
            // connecting or connected.
            if (googleApiClient == null) {
                googleApiClient = GoogleApiClient.Builder(activity!!)
                    .addApi(LocationServices.API)
                    .addApi(Places.GEO_DATA_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build()
                googleApiClient!!.connect()
            }
        }
    }

    internal fun canUserBeLocated(): Boolean {
        // A detached fragment gives false before activity!! is reached. With both permissions
        // granted but the client still connecting, the result is also false.
        val userCanBeLocated: Boolean = if (isAdded) {
            ActivityCompat.checkSelfPermission(
                activity!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED 
                    &&
                    ActivityCompat.checkSelfPermission(
                        activity!!,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    && googleApiClient != null && googleApiClient!!.isConnected
        } else {
            false
        }
        return userCanBeLocated
    }

    override fun onResume() {
        super.onResume()
        // This reconnects the client that onPause disconnected; a null client is skipped.
        if (googleApiClient != null && !googleApiClient!!.isConnected) {
            googleApiClient!!.connect()
        }
    }

    override fun onPause() {
        if (googleApiClient != null) {
            googleApiClient?.disconnect()
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only the first grant result is checked, and an empty result array is treated as
            // denied.
            REQUEST_INIT_GOOGLE_API -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setGoogleApiClient()
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

    }

    //---INTERFACE IMPLEMENTATION---//
    override fun onConnected(bundle: Bundle?) {
        // Each callback is passed straight to its abstract hook, so subclasses handle connection
        // events without overriding the listener methods.
        onGoogleAPIConnected(bundle)
    }

    override fun onConnectionSuspended(i: Int) {
        onGoogleAPIConnectionSuspended(i)
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        onGoogleAPIConnectionFailed(connectionResult)
    }

    //---ABSTRACT FUNCTIONS---//
    internal abstract fun onGoogleAPIConnected(bundle: Bundle?)
    internal abstract fun onGoogleAPIConnectionFailed(connectionResult: ConnectionResult)
    internal abstract fun onGoogleAPIConnectionSuspended(i: Int)
}
