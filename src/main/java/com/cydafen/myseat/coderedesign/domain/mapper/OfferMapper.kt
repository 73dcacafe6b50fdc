/*
 * Converts a stored offer entity into the Offer view object, turning each null id or text field
 * into an empty string.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.OfferImage
import com.cydafen.myseat.database.entities.OfferEntity

class OfferMapper : GeneralMapperOneWay<OfferEntity, Offer> {

    override fun mapTo(value: OfferEntity): Offer {
        // A null imagesList yields an empty image list. Each image keeps its imageUrl as given and
        // gets "" when its id is null.
        val images = ArrayList<OfferImage>()
        value.imagesList?.forEach { image ->
            images.add(OfferImage(image.id?.toString() ?: "", image.imageUrl))
        }

        // The arguments are positional, so their order must match the Offer constructor. Swapping
        // two strings would still compile.
        return Offer(
            value.id?.toString() ?: "",
            value.titleJcr ?: "",
            value.title ?: "",
            value.description ?: "",
            value.extraDescription ?: "",
            value.resumen ?: "",
            value.categoryOffer ?: "",
            value.availableDateStart ?: "",
            value.availableDateEnd ?: "",
            value.price ?: "",
            value.oldPrice ?: "",
            value.promoted ?: "",
            value.lastModified ?: "",
            value.jcrPath ?: "",
            images
        )
    }
}
