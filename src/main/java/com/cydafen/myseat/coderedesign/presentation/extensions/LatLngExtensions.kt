/*
 * Treats the exact point 0.0, 0.0 as a missing location; any nonzero coordinate counts as present.
 */
package com.cydafen.myseat.coderedesign.presentation.extensions

import com.google.android.gms.maps.model.LatLng

fun LatLng.isMissingPoint() = (latitude == 0.0 && longitude == 0.0)
