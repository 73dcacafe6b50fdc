/*
 * Declares the Retrofit endpoints for recent social posts per country from three networks. Each
 * network has a pair of calls: one for the newest items and one that pages back from a maxId. All
 * methods send the token as the Authorization header plus a RequestId. Each network has its own
 * response type, shared by both calls of its pair.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.response.SocialFacebookResponse;
import com.cydafen.myseat.services.endpoints.response.SocialTwitterResponse;
import com.cydafen.myseat.services.endpoints.response.SocialYoutubeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface SocialService {
    /**
     * The countryCode placeholder is filled from the parameter named country. The value in the
     * Path annotation, not the Java parameter name, must match the placeholder.
     */
    @GET("/api/v1/socials/facebook/{countryCode}")
    Call<SocialFacebookResponse> recentPosts(@Header("Authorization") String token,
                                             @Header("RequestId") String requestId,
                                             @Path(value = "countryCode") String country);

    /**
     * The extra maxId path segment turns the recent-posts request into the paging one. maxId is
     * sent as an opaque string and URL-encoded.
     */
    @GET("/api/v1/socials/facebook/{countryCode}/{maxId}")
    Call<SocialFacebookResponse> previousPosts(@Header("Authorization") String token,
                                               @Header("RequestId") String requestId,
                                               @Path(value = "countryCode") String country,
                                               @Path(value = "maxId") String maxId);

    @GET("/api/v1/socials/twitter/{countryCode}")
    Call<SocialTwitterResponse> recentTweets(@Header("Authorization") String token,
                                             @Header("RequestId") String requestId,
                                             @Path(value = "countryCode") String country);

    /**
     * Follows the same recent and previous pattern as the Facebook pair, only under
     * /socials/twitter, and is parsed as SocialTwitterResponse.
     */
    @GET("/api/v1/socials/twitter/{countryCode}/{maxId}")
    Call<SocialTwitterResponse> previousTweets(@Header("Authorization") String token,
                                               @Header("RequestId") String requestId,
                                               @Path(value = "countryCode") String country,
                                               @Path(value = "maxId") String maxId);

    @GET("/api/v1/socials/youtube/{countryCode}")
    Call<SocialYoutubeResponse> recentVideos(@Header("Authorization") String token,
                                             @Header("RequestId") String requestId,
                                             @Path(value = "countryCode") String country);

    /**
     * Follows the same pattern under /socials/youtube; both YouTube calls parse
     * SocialYoutubeResponse.
     */
    @GET("/api/v1/socials/youtube/{countryCode}/{maxId}")
    Call<SocialYoutubeResponse> previousVideos(@Header("Authorization") String token,
                                               @Header("RequestId") String requestId,
                                               @Path(value = "countryCode") String country,
                                               @Path(value = "maxId") String maxId);
}
