/*
 * Forwards only successful customer settings updates to the caller, resetting the data plug
 * subscription data first.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.helpers.Resource.Status

import kotlinx.coroutines.flow.FlowCollector

internal class SendFavoriteVehicleCollector(private val block: SendFavoriteVehicleBlock, private val downstream: FlowCollector<Resource<Boolean>>): FlowCollector<Resource<Boolean>> {

    override suspend fun emit(resource: Resource<Boolean>) {
        // Loading and error states are dropped, so the caller sees no progress or failure from
        // this step.
        if (resource.status == Status.SUCCESS) {
            block.interactor.dataPlugManager.subscriptionReceivedDataObject.resetData()
            downstream.emit(resource)
        }
    }
}
