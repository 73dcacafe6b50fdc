/*
 * Fills a parking entity in place from a device location: it copies latitude and longitude and
 * stores, as the address, the description ILocationUtils gives for those coordinates. The same
 * instance is returned.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.location.Location

import com.google.android.gms.maps.model.LatLng
import com.cydafen.myseat.coderedesign.presentation.utils.interface_.ILocationUtils
import com.cydafen.myseat.database.entities.ParkingEntity

class ConvertLocationParkingMapper(private val locationUtils: ILocationUtils) {

    fun convertLocationToParkingEntity(parkingEntity: ParkingEntity, location: Location): ParkingEntity {
        parkingEntity.latitude = location.latitude
        parkingEntity.longitude = location.longitude
        parkingEntity.address = locationUtils.getLocationDescription(LatLng(location.latitude, location.longitude))
        return parkingEntity
    }
}
