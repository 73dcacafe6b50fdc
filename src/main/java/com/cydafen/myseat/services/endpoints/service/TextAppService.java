/*
 * Declares one Retrofit GET that fetches app strings for a country and language, both URL-encoded
 * into the path, and parses the reply as a BaseResponse wrapping a list of StringCMS.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.response.BaseResponse;
import com.cydafen.myseat.services.model.StringCMS;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface TextAppService {
    @GET("/api/v1/contents/strings/country/{countryCode}/language/{languageCode}")
    Call<BaseResponse<List<StringCMS>>> getStringsFromBackend(
            @Header("Authorization") String authorization,
            @Path(value = "countryCode") String countryCode,
            @Path(value = "languageCode") String languageCode
    );
}
