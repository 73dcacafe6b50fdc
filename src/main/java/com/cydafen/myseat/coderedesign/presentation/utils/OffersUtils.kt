package com.cydafen.myseat.coderedesign.presentation.utils

import com.cydafen.myseat.database.entities.OfferEntity

class OffersUtils {

    private val filter = "MySEATAPPGeneral"

    /**
     * filterMySEATAPPGeneralOffers(offersList: List<OfferEntity>?)
     * @param offersList offers to filter.
     * @return List<OfferEntity> that contain any tag with content equal to tagValue: "MySEATAPPGeneral",
     * or null if the list or any offer's tags are null
     */
    fun filterMySEATAPPGeneralOffers(offersList: List<OfferEntity>?): List<OfferEntity>? {
        // The return null inside the lambda leaves the whole function. So a single offer with null
        // tags makes the whole result null, rather than dropping just that offer. A null
        // offersList also gives null.
        return offersList?.filter { offer ->
            offer.tag?.any { it?.tagValue == filter } ?: return null
        }?.toMutableList()
    }

}
