/*
 * Fetches offers through the repository's parameterised getData and fits the
 * BaseGetParamWSInteractor contract, with GetOffersData as the input and a list of OfferEntity as
 * the result.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.offers

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseGetParamWSInteractor
import com.cydafen.myseat.coderedesign.domain.repository.offers.GetOffersRepository
import com.cydafen.myseat.coderedesign.domain.viewentity.general.GetOffersData
import com.cydafen.myseat.database.entities.OfferEntity
import kotlinx.coroutines.flow.Flow

class GetAllOffersWSInteractor(repository: GetOffersRepository) : BaseGetParamWSInteractor<GetOffersData, List<OfferEntity>, GetOffersRepository>(repository) {

    /**
     * repository is the base-class property, filled from the constructor argument passed up; the
     * Flow is returned unchanged.
     */
    override suspend fun getData(param: GetOffersData): Flow<Resource<List<OfferEntity>>> {
        return repository.getData(param)
    }

}
