/*
 * Relays the database offer stream into the caller's FlowCollector: it first emits idle, then maps
 * each upstream status to a matching Resource, passing successful data through filterAllOffers.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.offers

import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.database.entities.OfferEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

suspend fun GetOffersInteractor.getAllOffersFromDB(flowCollector: FlowCollector<Resource<List<OfferEntity>>>) {
    flowCollector.emit(Resource.idle())
    getAllOffersDBInteractor.getData().collect {
        when (it.status) {
            Resource.Status.SUCCESS -> {
                val data = it.data
                // A successful result with no data still emits success, with an empty list, so
                // collectors never receive a null list.
                if (data != null){
                    flowCollector.emit(Resource.success(filterAllOffers(data)))
                } else {
                    flowCollector.emit(Resource.success(listOf()))
                }
            }
            Resource.Status.LOADING -> {
                flowCollector.emit(Resource.loading(listOf()))
            }
            Resource.Status.ERROR -> {
                // An error without a cause falls back to ErrorState.UNKNOWN.
                flowCollector.emit(Resource.error(it.error ?: ErrorState.UNKNOWN))
            }
            else -> {}
        }
    }
}
