/*
 * Starts a vehicle registration for one car: emits idle to the caller's collector, reads two
 * interactor flags, then collects the registration flow into a RegisterVehicleCollector that
 * relays progress and chains the follow-up steps.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData

import kotlinx.coroutines.flow.FlowCollector

internal class RegisterVehicleBlock(
    val interactor: AddVehicleInteractor,
    val car: CarRegisterData,
) {
    suspend fun collectInto(collector: FlowCollector<Resource<Boolean>>) {
        collector.emit(Resource.idle())

        // Read once, before registration starts, so every registration state handled by the
        // collector sees the same value.
        val isMappingOutdated = interactor.isMappingTableOutdated()
        val isDataPlugConnected = interactor.isDataPlugConnected

        // Register the vehicle data, then react to each registration state
        interactor.vehicleRegistrationFlowInteractor.setData(car).collect(
            RegisterVehicleCollector(this, collector, isMappingOutdated),
        )
    }
}
