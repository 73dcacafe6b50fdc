/*
 * Checks that a VIN and PIN pair is complete and saves it through SharedPreferencesManager,
 * returning the outcome as a Resource instead of throwing.
 */
package com.cydafen.myseat.coderedesign.data.car

import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.model.CarVinPin
import com.cydafen.myseat.coderedesign.domain.repository.car.CarRegisterSharedRepository
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

class CarRegisterSharedRepositoryImpl : CarRegisterSharedRepository {
    override fun setData(data: CarVinPin): Resource<Boolean> {
        // Both fields must be non-empty, so a blank pin gives NOT_ENOUGH_DATA without touching
        // storage, and any exception from the save becomes UNKNOWN.
        return if (data.pin.isNotEmpty() && data.vin.isNotEmpty()) {
            try {
                SharedPreferencesManager.saveOldCarPin(data.vin, data.pin)
                Resource.success(true)
            } catch (ex: java.lang.Exception) {
                Resource.error(ErrorState.UNKNOWN)
            }
        } else {
            Resource.error(ErrorState.NOT_ENOUGH_DATA)
        }
    }
}
