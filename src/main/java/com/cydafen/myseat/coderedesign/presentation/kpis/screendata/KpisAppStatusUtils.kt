/*
 * Turns an optional vehicle record plus the VIN currently connected into one of four text labels
 * held in the companion object. The paired/connected decision comes from the vehicle's own
 * getUserVehicleEntityState, and this class only maps its result to a label.
 */
package com.cydafen.myseat.coderedesign.presentation.kpis.screendata

import com.cydafen.myseat.database.entities.UserVehicleEntityState
import com.cydafen.myseat.database.entities.UserVehiclesEntity

class KpisAppStatusUtils {

    companion object{

        /**
         * Declared var, not val, so any code that reassigns one of these labels changes what every
         * later getAppStatus call returns.
         */
        var NOT_CAR_INTRODUCED = "Not car introduced"
        var CAR_UNPAIRED= "Car unpair"
        var CAR_CONNECTED= "Car connected"
        var CAR_DISCONNECTED= "Car disconnected"

    }

    /**
     * A null vehicle gives NOT_CAR_INTRODUCED. Any state other than the two paired ones gives
     * CAR_UNPAIRED.
     */
    fun getAppStatus(vehicle: UserVehiclesEntity?, vinConnected: String?): String{

        if (vehicle != null) {

            // vinConnected is passed on unchanged, so a null VIN is handled by the entity.
            when( vehicle.getUserVehicleEntityState(vinConnected) ) {

                UserVehicleEntityState.PAIRED_AND_CONNECTED -> {
                    return CAR_CONNECTED
                }

                UserVehicleEntityState.PAIRED_AND_DISCONNECTED -> {
                    return CAR_DISCONNECTED
                }

                else -> {

                    return CAR_UNPAIRED
                }
            }
        }else{
            return NOT_CAR_INTRODUCED
        }
    }
}
