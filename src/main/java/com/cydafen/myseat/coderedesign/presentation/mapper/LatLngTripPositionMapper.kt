/*
 * Converts between map LatLng points and TripPositionData by copying latitude and longitude, so a
 * round trip in either direction keeps the same coordinates.
 */
package com.cydafen.myseat.coderedesign.presentation.mapper

import com.google.android.gms.maps.model.LatLng
import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapper
import com.cydafen.myseat.coderedesign.presentation.component.model.TripPositionData

class LatLngTripPositionMapper : GeneralMapper<LatLng, TripPositionData>() {
    override fun map(value: LatLng): TripPositionData = TripPositionData(value.latitude, value.longitude)

    override fun reverseMap(value: TripPositionData): LatLng = LatLng(value.latitude, value.longitude)

}
