/*
 * Hands back the repository's database stream of offers, wrapped in Resource, with no filtering or
 * mapping.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.offers

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.repository.offers.GetOffersRepository
import com.cydafen.myseat.database.entities.OfferEntity
import kotlinx.coroutines.flow.Flow

class GetAllOffersDBInteractor(private val repository: GetOffersRepository) {

    /**
     * Delegates straight to getDataFromDB; the caller collects the returned Flow.
     */
    suspend fun getData(): Flow<Resource<List<OfferEntity>>> {
        return repository.getDataFromDB()
    }

}
