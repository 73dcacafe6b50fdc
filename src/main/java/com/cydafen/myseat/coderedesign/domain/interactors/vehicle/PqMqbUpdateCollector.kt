package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.helpers.Resource.Status
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView

import kotlinx.coroutines.flow.FlowCollector

/**
 * Last step of the registration: once the car's PQ/MQB type is stored, the interactor finishes
 * the registration and success goes downstream; loading and error go straight downstream.
 */
internal class PqMqbUpdateCollector(
    val outer: RegisterVehicleSetDataCollector,
) : FlowCollector<Resource<UserVehiclesEntityView>> {
    override suspend fun emit(value: Resource<UserVehiclesEntityView>) {
        val block = outer.outer.block
        val downstream = outer.outer.downstream
        when (value.status) {
            Status.SUCCESS -> {
                block.interactor.finishRegistration(block.car, value.data)
                downstream.emit(Resource.success(true))
            }
            Status.LOADING -> downstream.emit(Resource.loading(false))
            Status.ERROR -> downstream.emit(Resource.error(value.error ?: ErrorState.UNKNOWN))
            else -> {}
        }
    }
}
