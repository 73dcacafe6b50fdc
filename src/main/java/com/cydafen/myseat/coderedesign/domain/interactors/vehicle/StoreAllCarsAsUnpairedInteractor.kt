/*
 * Marks every vehicle held by the vehicles manager as unpaired and writes the whole list back
 * through it.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.oldcode.controller.VehiclesManager

class StoreAllCarsAsUnpairedInteractor() {

    fun doAction() {
        // Null or empty lists skip the store call.
        VehiclesManager.getUserVehicles()?.let{
            if (it.isNotEmpty()) {
                it.forEach { vehicle ->
                    vehicle.isPaired = false
                }
                if (it.isNotEmpty()) VehiclesManager.storeUserVehicles(it)
            }
        }
    }
}
