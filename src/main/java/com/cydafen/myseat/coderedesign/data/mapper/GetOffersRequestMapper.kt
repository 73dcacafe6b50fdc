/*
 * Converts between the offers query view data and the offers API request in both directions,
 * carrying only the country and language codes.
 */
package com.cydafen.myseat.coderedesign.data.mapper

import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.general.GetOffersData
import com.cydafen.myseat.services.endpoints.request.GetOffersRequest

class GetOffersRequestMapper : GeneralMapper<GetOffersData, GetOffersRequest>() {
    override fun map(value: GetOffersData): GetOffersRequest {
        return GetOffersRequest(
            countryCode = value.countryCode,
            languageCode = value.languageCode
        )
    }

    /**
     * reverseMap undoes map, so a round trip gives back the same country and language codes.
     */
    override fun reverseMap(value: GetOffersRequest): GetOffersData {
        return GetOffersData(
            countryCode = value.countryCode,
            languageCode = value.languageCode
        )
    }
}
