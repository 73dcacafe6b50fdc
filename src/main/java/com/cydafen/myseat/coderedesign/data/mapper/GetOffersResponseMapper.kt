/*
 * Turns the offers API response into database OfferEntity objects, each linked to child tag and
 * image entities. mapTo walks the response list and hands each offer to the private parser. The
 * parser copies the scalar fields, splits each tag string into an id and a value, and wraps the
 * optional image URL in an image list.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.database.entities.OfferEntity
import com.cydafen.myseat.database.entities.OfferImageEntity
import com.cydafen.myseat.database.entities.OfferTagEntity
import com.cydafen.myseat.services.endpoints.response.BaseResponse
import com.cydafen.myseat.services.endpoints.response.OfferResponse

class GetOffersResponseMapper :
    GeneralMapperOneWay<BaseResponse<List<OfferResponse>>, List<OfferEntity>> {
    override fun mapTo(value: BaseResponse<List<OfferResponse>>): List<OfferEntity> {
        val offerList = ArrayList<OfferEntity>()
        // A null data list yields an empty list, and offers keep the response order.
        value.data?.forEach { offerList.add(parseOfferResponseToOfferEntity(it)) }
        return offerList
    }

    private fun parseOfferResponseToOfferEntity(offerResponse: OfferResponse): OfferEntity {
        val offerEntity = OfferEntity()
        offerEntity.jcrPath = offerResponse.path
        offerEntity.titleJcr = offerResponse.titleJcr
        offerEntity.title = offerResponse.title
        offerEntity.description = offerResponse.description
        offerEntity.extraDescription = offerResponse.extraDescription
        offerEntity.promoted = offerResponse.promoted
        offerEntity.lastModified = offerResponse.lastModified
        val tags = offerResponse.tags
        if (tags.isNotEmpty()) {
            val offerTags = ArrayList<OfferTagEntity>()
            for (s in tags) {
                // The tag is split at every colon: "a:b:c" gives id "a" and value "b", and the
                // third segment is dropped. "a:" gives an empty value.
                val values = s.split(":".toRegex()).toTypedArray()
                val offerTagEntity = OfferTagEntity()
                offerTagEntity.tagId = values[0]
                // A tag with no colon uses the same text as both its id and its value.
                if (values.size > 1) {
                    offerTagEntity.tagValue = values[1]
                } else {
                    offerTagEntity.tagValue = values[0]
                }
                // Each tag points back to the offer that owns it, so the child entity carries the
                // link to its parent.
                offerTagEntity.offerEntity = offerEntity
                offerTags.add(offerTagEntity)
            }
            // When there are no tags, the tag field is left unassigned instead of being set to an
            // empty list.
            offerEntity.tag = offerTags
        }
        // Unlike the tag field, imagesList is always assigned: it holds one entry when an image
        // URL exists and is empty otherwise.
        val offerImages = ArrayList<OfferImageEntity>()
        if (offerResponse.image != null) {
            val offerImageEntity = OfferImageEntity()
            offerImageEntity.imageUrl = offerResponse.image
            offerImageEntity.offerEntity = offerEntity
            offerImages.add(offerImageEntity)
            offerEntity.imagesList = offerImages
        } else {
            offerEntity.imagesList = offerImages
        }
        offerEntity.resumen = offerResponse.resumen
        // A null category becomes an empty string.
        offerEntity.categoryOffer = offerResponse.categoryOfferObject ?: ""
        offerEntity.availableDateStart = offerResponse.availableDateStart
        offerEntity.availableDateEnd = offerResponse.availableDateEnd
        offerEntity.price = offerResponse.price
        offerEntity.oldPrice = offerResponse.oldPrice
        return offerEntity
    }
}
