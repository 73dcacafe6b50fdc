/*
 * Maps a list of offer entities to Offer views one at a time through the injected OfferMapper,
 * keeping input order. An empty list gives an empty list.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.database.entities.OfferEntity

class OffersMapper(private val offerMapper: OfferMapper) : GeneralMapperOneWay<List<OfferEntity>, List<Offer>>
{
    override fun mapTo( value: List<OfferEntity> ): List<Offer> {
        val offers = arrayListOf<Offer>()

        value.forEach { offerEntity ->
            offers.add( offerMapper.mapTo( offerEntity ) )
        }

        return offers
    }
}
