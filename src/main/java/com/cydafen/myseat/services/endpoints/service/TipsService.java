/*
 * Declares one Retrofit GET for tips at a caller-supplied URL, with paging and property options
 * passed as query parameters.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.response.TipsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TipsService {
    /**
     * Every query value is a String, so numbers such as the offset must be formatted by the
     * caller. Null values are left out of the URL.
     */
    @GET()
    Call<TipsResponse> getTips(@Url String url,
                               @Query("type") String type,
                               @Query("p.hits") String hits,
                               @Query("p.properties") String properties,
                               @Query("p.offset") String offset,
                               @Query("p.limit") String limit,
                               @Query("p.guessTotal") String guessTotal);

}
