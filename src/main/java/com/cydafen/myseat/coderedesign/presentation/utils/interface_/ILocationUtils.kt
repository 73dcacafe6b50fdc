/*
 * Declares one lookup that turns a map coordinate into a text description, or null.
 */
package com.cydafen.myseat.coderedesign.presentation.utils.interface_

import com.google.android.gms.maps.model.LatLng

interface ILocationUtils{

    fun getLocationDescription(latLng :LatLng):String?
}
