/*
 * Holds the map points to draw, with a mutable flag for whether they are shown.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics.model

import com.google.android.gms.maps.model.LatLng

data class MapLocations(
    val locations: List<LatLng>, var isShown: Boolean
)
