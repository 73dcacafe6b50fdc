/*
 * Thin parking helpers for the service: one stores the current location as the parking spot
 * through its interactor, and the other deletes it and ignores the result.
 */
package com.cydafen.myseat.coderedesign.presentation.service

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor

fun DataPlugService.obtainCurrentLocationAndSaveParking() {
    obtainLocationAndStoreParkingDBInteractor.doAction(applicationContext)
}

fun DataPlugService.deleteCurrentParkingLocation() {
    deleteParkingLocationDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<Boolean> {
        override fun onLoadData(result: Boolean?) {
            // Nothing to do
        }
    })
}
