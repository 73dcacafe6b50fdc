/*
 * Retrofit declaration of the weather lookup: the latitude and longitude doubles are written into
 * the path with toString, and the first argument becomes the Authorization header.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.response.WeatherResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface WeatherService {
    @GET("/api/v1/weather/{latitude}/{longitude}")
    Call<WeatherResponse> getWeather(@Header("Authorization") String query
            , @Path("latitude") double latitude, @Path("longitude") double longitude);
}
