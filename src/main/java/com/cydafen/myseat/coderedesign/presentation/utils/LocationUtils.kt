package com.cydafen.myseat.coderedesign.presentation.utils

import android.content.Context
import android.location.Geocoder
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.cydafen.myseat.coderedesign.presentation.utils.interface_.ILocationUtils
import java.io.IOException
import java.util.Locale

/**
 * Describes a point by the first address line the platform Geocoder finds for it, as the accident
 * report does. The lookup blocks, so callers run it off the main thread. Null when no address is
 * found or the lookup fails.
 */
class LocationUtils(context: Context) : ILocationUtils {

    private val geocoder = Geocoder(context, Locale.getDefault())

    override fun getLocationDescription(latLng: LatLng): String? {
        return try {
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            addresses?.firstOrNull()?.getAddressLine(0)
        } catch (e: IOException) {
            Log.e(TAG, e.message, e)
            null
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, e.message, e)
            null
        }
    }

    companion object {
        private const val TAG = "LocationUtils"
    }
}
