/*
 * Asks the backend for the information of the country the app is set to. A second doAction takes a
 * Kotlin function instead of a LoadDataListener and wraps it, so both paths share the same call
 * and mapper.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.country

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.endpoints.adapter.ConfigurationAdapter
import com.cydafen.myseat.services.endpoints.response.CountryInfoResponse
import com.cydafen.myseat.services.model.CountryInformation

/**
 * Downloads the information of the app's country from the backend.
 */
class GetCountryInformationInteractor(private val configurationAdapter: ConfigurationAdapter) :
    GeneralWSInteractor<CountryInformation, CountryInfoResponse>() {

    override fun doAction(listener: LoadDataListener<in CountryInformation>, listenerError: LoadErrorListener) {
        // The app country is read on each call, so a changed country is used the next time.
        callWebService(configurationAdapter.getCountryInformation(ApplicationUtils.getAppCountry()), listener, listenerError)
    }

    fun doAction(listener: (CountryInformation?) -> Unit, errorListener: LoadErrorListener) {
        // The lambda receives exactly what onLoadData receives, null included.
        doAction(object : LoadDataListener<CountryInformation> {
            override fun onLoadData(result: CountryInformation?) {
                listener(result)
            }
        }, errorListener)
    }

    override fun mapper(data: CountryInfoResponse): CountryInformation {
        // Only the response's data field is kept.
        return data.data
    }
}
