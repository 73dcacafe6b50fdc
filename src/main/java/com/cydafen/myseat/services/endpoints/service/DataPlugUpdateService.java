/*
 * Declares one Retrofit GET for the vehicle mapping-table files that sends the Authorization and
 * RequestId headers and maps the reply to DataPlugUpdateResponse.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.response.DataPlugUpdateResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface DataPlugUpdateService {
    @GET("/api/v1/vehicles/mapping-table/files")
    Call<DataPlugUpdateResponse> getDataPlugUpdate(@Header("Authorization") String authorization,
                                                   @Header("RequestId") String requestId);
}
