/*
 * Pairs each location-permission case with fixed text held in str.
 */
package com.cydafen.myseat.coderedesign.presentation.kpis.screendata

enum class KpisLocationPermissions(val str: String) {
    ALLOW_LOCATION_PERMISSION("allow location permissions"),
    TURN_ON_LOCATION("turn on location");
}
