/*
 * Reads a stored boolean flag through SharedPreferencesManager and wraps it in a Resource, so any
 * exception thrown while reading becomes an UNKNOWN error result instead of reaching the caller.
 */
package com.cydafen.myseat.coderedesign.data.dataplug

import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetSharedPreferencesRepository
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

class GetAddCarConfiguredAndConnectedRepository: BaseGetSharedPreferencesRepository<Boolean> {

    override fun getData(): Resource<Boolean> {
        return try {
            // Falls back to false when the key has never been written.
            val configuredAndConnected = SharedPreferencesManager.getBooleanValue("ADD_CAR_CONFIGURED_AND_CONNECTED", false)
            Resource.success(configuredAndConnected)
        }catch (e: Exception) {
            Resource.error(ErrorState.UNKNOWN)
        }
    }

}
