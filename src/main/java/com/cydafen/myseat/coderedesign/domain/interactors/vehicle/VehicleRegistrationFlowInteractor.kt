/*
 * Registers a vehicle by forwarding the registration data to the vehicle register repository,
 * exposing the outcome as a flow of Boolean resources.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseSetWSInteractor
import com.cydafen.myseat.coderedesign.domain.repository.car.VehicleRegisterRepository
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import kotlinx.coroutines.flow.Flow

class VehicleRegistrationFlowInteractor(repository: VehicleRegisterRepository) :
    BaseSetWSInteractor<CarRegisterData, Boolean, VehicleRegisterRepository>(
        repository
    ) {

    /**
     * No mapping or checks happen here; the flow comes straight from the repository.
     */
    override suspend fun setData(data: CarRegisterData): Flow<Resource<Boolean>> =
        repository.setData(data)
}
