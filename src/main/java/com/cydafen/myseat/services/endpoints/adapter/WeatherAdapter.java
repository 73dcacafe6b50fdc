/*
 * Builds weather requests for a latitude and longitude pair, sending the session's
 * getHeaderBasicAuth value instead of the token auth used by VehicleAdapter; nothing is sent until
 * the Call runs.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.response.WeatherResponse;
import com.cydafen.myseat.services.endpoints.service.WeatherService;

import retrofit2.Call;

public class WeatherAdapter extends BaseAdapter {

    private final WeatherService weatherService = createService(WeatherService.class);

    public Call<WeatherResponse> getWeather(double lat, double lon) {
        return weatherService.getWeather(ServicesManager.getSession().getHeaderBasicAuth(), lat, lon);
    }
}
