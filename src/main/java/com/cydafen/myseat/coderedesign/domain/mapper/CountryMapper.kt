/*
 * Unwraps a country-info response by returning value.data itself, so the result is the same object
 * the response holds.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.services.endpoints.response.CountryInfoResponse
import com.cydafen.myseat.services.model.CountryInformation

class CountryMapper : GeneralMapper<CountryInfoResponse, CountryInformation>() {

    override fun map(value: CountryInfoResponse): CountryInformation {
        return value.data
    }

    override fun reverseMap(value: CountryInformation): CountryInfoResponse {
        TODO("not implemented")
    }

}
