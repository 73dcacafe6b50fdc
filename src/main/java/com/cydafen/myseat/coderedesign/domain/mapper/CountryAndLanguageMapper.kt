/*
 * Takes the country list out of a country-code-and-language response. reverseMap casts value.data
 * to List<Country>; at runtime only the List part is checked, not the element type.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.services.endpoints.response.CountryCodeAndLanguageResponse
import com.cydafen.myseat.services.model.Country

class CountryAndLanguageMapper :
        GeneralMapper<List<Country>, CountryCodeAndLanguageResponse>() {

    override fun map(value: List<Country>): CountryCodeAndLanguageResponse {
        TODO("not implemented")
    }

    override fun reverseMap(value: CountryCodeAndLanguageResponse): List<Country> {
        return value.data as List<Country>
    }

}
