/*
 * Provides the web-service call wrapper for the offers request. It passes the offers response
 * mapper to CallAdapter, so that a BaseResponse of OfferResponse items comes out as a list of
 * OfferEntity.
 */
package com.cydafen.myseat.coderedesign.data.offers

import com.cydafen.myseat.coderedesign.data.mapper.GetOffersResponseMapper
import com.cydafen.myseat.coderedesign.data.util.CallAdapter
import com.cydafen.myseat.coderedesign.domain.mapper.GeneralMapperOneWay
import com.cydafen.myseat.database.entities.OfferEntity
import com.cydafen.myseat.services.endpoints.response.BaseResponse
import com.cydafen.myseat.services.endpoints.response.OfferResponse

class GetOffersCallAdapter(
    getOffersResponseMapper: GetOffersResponseMapper
) : CallAdapter<List<OfferEntity>, BaseResponse<List<OfferResponse>>>(
    getOffersResponseMapper as GeneralMapperOneWay<BaseResponse<List<OfferResponse>>, List<OfferEntity>>
)
