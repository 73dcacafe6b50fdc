/*
 * Retrofit endpoint that downloads the CMS string set for a country and language, sending the
 * caller's token unchanged as the Authorization header; the result is a Flow of Resource.
 */
package com.cydafen.myseat.coderedesign.data.api

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.services.model.TextCMSResponse
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface TextService {
    @GET("/api/v1/contents/strings/country/{country}/language/{language}")
    fun getTextsFromCMS(@Header("Authorization") token: String, @Path("country") country: String, @Path("language") language: String): Flow<Resource<TextCMSResponse?>>
}
