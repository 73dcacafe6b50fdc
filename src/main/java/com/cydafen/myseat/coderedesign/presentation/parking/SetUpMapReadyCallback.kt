package com.cydafen.myseat.coderedesign.presentation.parking

import android.app.Activity
import android.content.res.Configuration
import android.widget.ScrollView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.presentation.component.map.CustomMapFragment

/**
 * Configures the map once it is handed over, then starts loading the parking data.
 */
class SetUpMapReadyCallback(private val fragment: ParkingFragment) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        // Stored first because every later step reaches the map through fragment.map.
        fragment.map = googleMap

        // Hide the my-location button.
        fragment.map?.uiSettings?.isMyLocationButtonEnabled = false
        // Hide the map toolbar.
        fragment.map?.uiSettings?.isMapToolbarEnabled = false

        // The night style applies only when the masked uiMode equals UI_MODE_NIGHT_YES. Nothing
        // more is set up once the fragment has no context.
        if ((fragment.context ?: return).resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            fragment.context?.let {
                val options = MapStyleOptions.loadRawResourceStyle(
                    it, R.raw.map_night_mode
                )
                fragment.map?.setMapStyle(options)
            }
        }
        // The user location is shown only when location permission is granted and GPS is on.
        if (fragment.permissionUtils.isLocationPermissionGranted(fragment.activity as Activity)) {
            if (fragment.locationSeatManager.isGPSEnabled(fragment.activity as Activity)) {
                fragment.showUserLocation()
            }
        }

        val mapFragment = fragment.childFragmentManager.findFragmentById(R.id.map) as CustomMapFragment?
        mapFragment?.setListener(object : CustomMapFragment.OnTouchListener {
            override fun onTouch() {
                // Keep the scroll view from taking over touches on the map
                fragment.view!!.findViewById<ScrollView>(R.id.parkingSV).requestDisallowInterceptTouchEvent(true)
            }
        })

        // Loading starts only after fragment.map is set, whatever the permission result.
        fragment.parkingViewModel.getProfileFromDatabase()
        fragment.parkingViewModel.getParkingInfo()
    }
}
