/*
 * Contract for capturing the device location and saving it as the parking record.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.parking

import android.content.Context
import android.location.Location
import com.cydafen.myseat.database.entities.ParkingEntity

interface IObtainLocationAndStoreParkingDBInteractor {

    fun doAction(context: Context?)

    /**
     * Returns the most recently stored parking record.
     */
    fun getLastParkingObjectSaved(): ParkingEntity?

    fun saveCurrentLocation(context: Context?, location: Location)

}
