/*
 * Base activity that keeps a GoogleApiClient for the location API and passes its connection and
 * failure callbacks to the subclass, which implements both listener interfaces. A client is built
 * and connected in onCreate, and a new one replaces it on each resume while location permission is
 * granted.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import android.os.Bundle
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import org.koin.android.ext.android.inject

abstract class GeneralGoogleApiActivity : GeneralActivity(),
    GoogleApiClient.OnConnectionFailedListener,
    GoogleApiClient.ConnectionCallbacks {

    //---RUNTIME VARIABLES---//
    var googleApiClient: GoogleApiClient? = null
    private val permissionUtils: PermissionUtils by inject()

    //---FUNCTIONS---//
    override fun onCreate(savedInstanceState: Bundle?) {
        connectApi()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (permissionUtils.isLocationPermissionGranted(this)) {
            connectApi()
        }
    }

    private fun connectApi() {
        // The old client is disconnected before its reference is overwritten, so the replaced
        // client does not stay connected.
        googleApiClient?.disconnect()
        googleApiClient = GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build()
        googleApiClient!!.connect()
    }
}
