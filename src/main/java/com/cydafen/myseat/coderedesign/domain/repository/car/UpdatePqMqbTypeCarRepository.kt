/*
 * Declares one operation that takes CarRegisterData and yields a Flow of Resource-wrapped
 * UserVehiclesEntityView.
 */
package com.cydafen.myseat.coderedesign.domain.repository.car

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import kotlinx.coroutines.flow.Flow

interface UpdatePqMqbTypeCarRepository {
    /**
     * Not marked suspend, unlike the base contracts, so getting the Flow needs no coroutine; only
     * collecting it does.
     */
    fun updatePqMqbTypeCar(carRegisterData: CarRegisterData): Flow<Resource<UserVehiclesEntityView>>
}
