/*
 * Implements ILocationUtils with a fixed answer: every LatLng yields the STREET_MOCK address, with
 * no lookup.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import com.google.android.gms.maps.model.LatLng
import com.cydafen.myseat.coderedesign.presentation.utils.interface_.ILocationUtils

class TestLocationUtils : ILocationUtils {
    override fun getLocationDescription(latLng: LatLng): String = STREET_MOCK

    companion object {
        const val STREET_MOCK = "Example Street 1, 00000, Sample City"
    }
}
