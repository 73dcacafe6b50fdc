/*
 * Declares one Retrofit GET for news whose full address comes from the caller rather than the base
 * URL, with paging, filtering and sorting passed as query parameters.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.response.NewsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NewsService {
    /**
     * An absolute url replaces the base URL entirely. Any query argument passed as null is dropped
     * from the request, so a caller can leave out, for example, orderby.sort by passing null.
     */
    @GET()
    Call<NewsResponse> getNews(@Url String url,
                               @Query(value = "1_property") String property,
                               @Query(value = "1_property.value") String value,
                               @Query(value = "p.offset") String offset,
                               @Query(value = "p.limit") String limit,
                               @Query(value = "p.guessTotal") String guessTotal,
                               @Query(value = "p.hits") String hits,
                               @Query(value = "p.properties") String p_properties,
                               @Query(value = "orderby") String orderby,
                               @Query(value = "orderby.sort") String sort);

}
