/*
 * Queries the dealer manager with the location and map bounds from the parameter, maps the rows to
 * view entities, and returns them as a mutable list. The favourite-first order comes from the
 * manager's query.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dealers

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DealerEntityMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.LocationWithBoundsEntityView
import com.cydafen.myseat.oldcode.controller.DealerManager

/**
 * The dealers inside the map's bounds, the favourite first, then by distance to the location.
 */
class GetDealersByLocationDBInteractor(private val dealerEntityMapper: DealerEntityMapper) :
    GeneralStorageDBWithParamsInteractor<LocationWithBoundsEntityView, MutableList<DealerEntityView>>() {

    override fun taskToExecuteInBackground(param: LocationWithBoundsEntityView): MutableList<DealerEntityView> {
        // toMutableList gives the caller a new list it may change.
        return dealerEntityMapper.map(DealerManager.getDealersInBounds(param.latLng, param.latLngBounds)).toMutableList()
    }
}
