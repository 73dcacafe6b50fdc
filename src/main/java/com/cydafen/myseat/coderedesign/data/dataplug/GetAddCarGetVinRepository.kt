/*
 * Reads the stored add-car VIN flag from shared preferences and returns it as a successful
 * Resource, or an UNKNOWN error if reading throws.
 */
package com.cydafen.myseat.coderedesign.data.dataplug

import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetSharedPreferencesRepository
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

class GetAddCarGetVinRepository: BaseGetSharedPreferencesRepository<Boolean> {
    override fun getData(): Resource<Boolean> {
        return try {
            // A missing key reads as false.
            val vinRetrieved = SharedPreferencesManager.getBooleanValue("ADD_CAR_GET_VIN", false)
            Resource.success(vinRetrieved)
        }catch (e: Exception) {
            // Every exception maps to the same error state, so callers cannot tell failures apart.
            Resource.error(ErrorState.UNKNOWN)
        }
    }

}
