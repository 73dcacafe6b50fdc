/*
 * Declares one Retrofit GET for the list of Android apps that sends only the Authorization header
 * and parses the reply as SeatAppsResponse.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.response.SeatAppsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface SeatAppsService {
    @GET("/api/v1/applications/android")
    Call<SeatAppsResponse> getSEATApps(@Header("Authorization") String authorization);
}
