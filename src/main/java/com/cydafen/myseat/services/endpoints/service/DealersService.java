/*
 * Declares the Retrofit endpoints that find dealers by coordinates, by radius, by city or by
 * country, all returning DealersResponse, plus one that books an appointment with a dealer. Only
 * the booking sends a RequestId header.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.request.DealerBookAppointmentRequest;
import com.cydafen.myseat.services.endpoints.response.DealersResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DealersService {
    /**
     * latitude and longitude are doubles written into the path with String.valueOf, so 41.5 stays
     * 41.5 but a small value such as 0.0001 becomes 1.0E-4. totalNumberOfItems goes in the query
     * string.
     */
    @GET("/api/v1/dealers/{latitude}/{longitude}")
    Call<DealersResponse> getDealersByNum(@Header("Authorization") String authorization,
                                     @Path(value = "latitude") double latitude,
                                     @Path(value = "longitude") double longitude,
                                     @Query(value = "totalNumberOfItems") int totalNumberOfItems);

    /**
     * Shares the coordinate prefix with the lookup above; the extra radius segment selects this
     * endpoint. radius is formatted the same way as the coordinates.
     */
    @GET("/api/v1/dealers/{latitude}/{longitude}/{radius}")
    Call<DealersResponse> getDealersByRadius(@Header("Authorization") String authorization,
                                          @Path(value = "latitude") double latitude,
                                          @Path(value = "longitude") double longitude,
                                          @Path(value = "radius") double radius);

    /**
     * city is URL-encoded into the path, so a name with a space, such as San Sebastian, is sent as
     * San%20Sebastian.
     */
    @GET("/api/v1/dealers/country/{countryCode}/{city}")
    Call<DealersResponse> getDealersByCity(@Header("Authorization") String authorization,
                                           @Path(value = "countryCode") String countryCode,
                                           @Path(value = "city") String city);

    @GET("/api/v1/dealers/country/{countryCode}")
    Call<DealersResponse> getDealersByCountry(@Header("Authorization") String authorization,
                                           @Path(value = "countryCode") String countryCode);

    /**
     * partnerId selects the dealer in the path and the body carries the booking. The caller must
     * close the unparsed ResponseBody.
     */
    @POST("/api/v1/dealers/{partnerId}/book")
    Call<ResponseBody> bookAppointment(@Header("Authorization") String authorization,
                                       @Header("RequestId") String requestId,
                                       @Path(value = "partnerId") String partnerId,
                                       @Body DealerBookAppointmentRequest body);
}
