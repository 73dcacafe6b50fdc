/*
 * Parameterised fetch of List<OfferEntity> from GetOffersData, plus a second, argument-free
 * source.
 */
package com.cydafen.myseat.coderedesign.domain.repository.offers

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetParamWSRepository
import com.cydafen.myseat.coderedesign.domain.viewentity.general.GetOffersData
import com.cydafen.myseat.database.entities.OfferEntity
import kotlinx.coroutines.flow.Flow

interface GetOffersRepository : BaseGetParamWSRepository<GetOffersData, List<OfferEntity>> {
    /**
     * Returns the same Flow of Resource<List<OfferEntity>> as getData, so callers can switch
     * source without changing how they handle results.
     */
    suspend fun getDataFromDB(): Flow<Resource<List<OfferEntity>>>
}
