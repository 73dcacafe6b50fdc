/*
 * Handles states of the favorite-vehicle flow, relaying loading and error downstream and, on
 * success, collecting the PqMqb type update for the same car into a PqMqbUpdateCollector.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.helpers.Resource.Status

import kotlinx.coroutines.flow.FlowCollector

internal class RegisterVehicleSetDataCollector(
    val outer: RegisterVehicleCollector,
) : FlowCollector<Resource<Boolean>> {
    override suspend fun emit(value: Resource<Boolean>) {
        when (value.status) {
            Status.SUCCESS -> outer.block.interactor.updatePqMqbTypeCar(
                outer.block.car,
            ).collect(PqMqbUpdateCollector(this))
            // Loading is always sent with false as its data, whatever the incoming resource
            // carries.
            Status.LOADING -> outer.downstream.emit(Resource.loading(false))
            Status.ERROR -> outer.downstream.emit(Resource.error(value.error ?: ErrorState.UNKNOWN))
            else -> {}
        }
    }
}
