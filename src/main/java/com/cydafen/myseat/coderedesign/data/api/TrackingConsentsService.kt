/*
 * Retrofit endpoint that fetches tracking consent information for a country and language, passing
 * the caller's token unchanged as the Authorization header and returning a Flow of Resource around
 * a nullable body.
 */
package com.cydafen.myseat.coderedesign.data.api

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.services.model.TrackingConsentsInfoResponse
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface TrackingConsentsService {
    @GET("/api/v1/tracking/info/{country}/{language}")
    fun getTrackingConsentsInfo(@Header("Authorization") token: String, @Path("country") country: String, @Path("language") language: String): Flow<Resource<TrackingConsentsInfoResponse?>>
}
