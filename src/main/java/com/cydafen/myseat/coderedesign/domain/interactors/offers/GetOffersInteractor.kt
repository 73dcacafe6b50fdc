package com.cydafen.myseat.coderedesign.domain.interactors.offers

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.viewentity.general.GetOffersData
import com.cydafen.myseat.database.entities.OfferEntity
import com.cydafen.myseat.oldcode.controller.OfferManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The offers: downloaded (and stored) from the backend, or read from the database and kept to the
 * ones for the user (the favourite car's offers and the general ones).
 */
class GetOffersInteractor(
    val getAllOffersWSInteractor: GetAllOffersWSInteractor,
    val getAllOffersDBInteractor: GetAllOffersDBInteractor
) {

    suspend fun getAllOffers(data: GetOffersData): Flow<Resource<List<OfferEntity>>> {
        return getAllOffersWSInteractor.getData(data)
    }

    fun getAllOffersFromDB(): Flow<Resource<List<OfferEntity>>> = flow {
        getAllOffersFromDB(this)
    }

    fun filterAllOffers(offers: List<OfferEntity>): List<OfferEntity> {
        val offerManager = OfferManager()
        val userOffers = VehiclesManager.getUserFavouriteVehicle()
            ?.let { offerManager.getMyOffers(it) }
            .orEmpty() + offerManager.getGeneralOffers()
        val userOfferIds = userOffers.map { it.id }.toSet()
        return offers.filter { it.id in userOfferIds }
    }
}
