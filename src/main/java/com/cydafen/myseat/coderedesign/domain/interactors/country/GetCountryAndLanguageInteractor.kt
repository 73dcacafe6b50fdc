/*
 * Fetches the country list with no parameters. doAction hands the adapter's call and both
 * listeners to callWebService, and mapper turns the response into domain countries with the
 * injected mapper.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.country

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.CountryAndLanguageMapper
import com.cydafen.myseat.services.endpoints.adapter.ConfigurationAdapter
import com.cydafen.myseat.services.endpoints.response.CountryCodeAndLanguageResponse
import com.cydafen.myseat.services.model.Country

/**
 * Downloads the countries the app is offered in, each with its languages.
 */
class GetCountryAndLanguageInteractor(
    private val configurationAdapter: ConfigurationAdapter,
    private val countryAndLanguageMapper: CountryAndLanguageMapper
) : GeneralWSInteractor<List<Country>, CountryCodeAndLanguageResponse>() {

    override fun doAction(listener: LoadDataListener<in List<Country>>, listenerError: LoadErrorListener) {
        callWebService(configurationAdapter.getCountryAndLanguages(), listener, listenerError)
    }

    override fun mapper(data: CountryCodeAndLanguageResponse): List<Country> {
        // reverseMap is the response-to-model direction of CountryAndLanguageMapper as used here.
        return countryAndLanguageMapper.reverseMap(data)
    }
}
