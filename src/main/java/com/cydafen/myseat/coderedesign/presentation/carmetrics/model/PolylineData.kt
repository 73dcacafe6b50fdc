/*
 * Bundles the polylines to draw with the bounds that frame them on the map.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics.model

import com.google.android.gms.maps.model.LatLngBounds

data class PolylineData(val polylines: List<PolylineOptionsSeat>, val latLngBounds : LatLngBounds)
