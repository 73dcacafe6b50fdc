/*
 * Reacts to each registration state: loading and error are relayed to the caller's collector,
 * while success starts the favorite-vehicle flow, whose states go to a
 * RegisterVehicleSetDataCollector.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.helpers.Resource.Status

import kotlinx.coroutines.flow.FlowCollector

internal class RegisterVehicleCollector(
    val block: RegisterVehicleBlock,
    val downstream: FlowCollector<Resource<Boolean>>,
    private val isMappingTableOutdated: Boolean,
) : FlowCollector<Resource<Boolean>> {
    override suspend fun emit(value: Resource<Boolean>) {
        when (value.status) {
            // Nothing is emitted downstream here; the nested collect suspends this emit until the
            // favorite-vehicle flow completes.
            Status.SUCCESS -> {
                block.interactor.sendFavoriteVehicle(block.car).collect(
                    RegisterVehicleSetDataCollector(this),
                )
            }
            Status.LOADING -> downstream.emit(Resource.loading(false))
            // A null error becomes ErrorState.UNKNOWN, so the caller always gets an error state.
            Status.ERROR -> downstream.emit(Resource.error(value.error ?: ErrorState.UNKNOWN))
            else -> {}
        }
    }
}
