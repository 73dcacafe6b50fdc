/*
 * Stores a fixed mock location as the current parking position through
 * IObtainLocationAndStoreParkingDBInteractor. doAction builds a Location at latitude 12.2 and
 * longitude 22.3 and hands it to saveCurrentLocation. That method merges the location into the
 * parking entity that parkingManager holds and persists the result. getLastParkingObjectSaved
 * reads that entity back.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.parking

import android.content.Context
import android.location.Location

import com.cydafen.myseat.coderedesign.presentation.utils.ConvertLocationParkingMapper
import com.cydafen.myseat.database.entities.ParkingEntity
import com.cydafen.myseat.oldcode.controller.IParkingManager

/**
 * Test handler that stores a mock location for Parking Monitor
 */
class TestObtainLocationAndStoreParkingDBInteractor(
    private val parkingManager: IParkingManager,
    private val convertLocationParkingMapper: ConvertLocationParkingMapper
) : IObtainLocationAndStoreParkingDBInteractor {

    override fun doAction(context: Context?) {
        // context is only passed along and not read here, so a null context still stores the mock
        // position.
        val location = Location("location")
        location.latitude = LATITUDE_MOCK
        location.longitude = LONGITUDE_MOCK
        saveCurrentLocation(context, location)
    }

    override fun saveCurrentLocation(context: Context?, location: Location) {
        val parkingEntity = parkingManager.parking
        val parkingNewnewEntity =
            convertLocationParkingMapper.convertLocationToParkingEntity(parkingEntity, location)
        parkingManager.persistParking(parkingNewnewEntity)
    }

    override fun getLastParkingObjectSaved(): ParkingEntity? {
        return parkingManager.parking
    }

    companion object {
        const val LATITUDE_MOCK: Double = 12.2
        const val LONGITUDE_MOCK: Double = 22.3
    }
}
