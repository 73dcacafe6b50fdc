/*
 * Pairs an Android Location with Google Maps LatLngBounds as one BaseItem; neither field may be
 * null.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.dealer

import android.location.Location
import com.google.android.gms.maps.model.LatLngBounds
import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

data class LocationWithBoundsEntityView(
    var latLng: Location,
    var latLngBounds: LatLngBounds): BaseItem()
