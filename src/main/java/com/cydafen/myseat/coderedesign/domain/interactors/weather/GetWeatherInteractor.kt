/*
 * Fetches weather for a device location. doAction takes the latitude and longitude from the
 * Location, asks WeatherAdapter for the call, and passes it to callWebService with both listeners.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.weather

import android.location.Location
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.services.endpoints.adapter.WeatherAdapter
import com.cydafen.myseat.services.endpoints.response.WeatherResponse

class GetWeatherInteractor(val weatherAdapter: WeatherAdapter) :
    GeneralWSParamsInteractor<Location, WeatherResponse, WeatherResponse>() {
    override fun doAction(
        location: Location,
        listener: LoadDataListener<in WeatherResponse>,
        listenerError: LoadErrorListener
    ) {
        val weather = weatherAdapter.getWeather(location.latitude, location.longitude)

        callWebService(weather, listener, listenerError)

    }

    /**
     * Returns the same WeatherResponse object, since both mapped generic types are WeatherResponse
     * and no conversion is needed.
     */
    override fun mapper(data: WeatherResponse): WeatherResponse {
        return data
    }


}
