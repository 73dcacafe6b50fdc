/*
 * Sends a car's VIN through the customer settings flow and relays the result via
 * SendFavoriteVehicleCollector.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData

import kotlinx.coroutines.flow.FlowCollector

internal class SendFavoriteVehicleBlock(val interactor: AddVehicleInteractor, private val car: CarRegisterData) {

    suspend fun collectInto(collector: FlowCollector<Resource<Boolean>>) {
        // Without a VIN nothing is collected or emitted, so the caller's collector sees no state
        // at all.
        val vin = car.vinCar ?: return
        interactor.updateCustomerSettingsFlowInteractor.setData(vin)
            .collect(SendFavoriteVehicleCollector(this, collector))
    }
}
