/*
 * Declares one Retrofit endpoint that POSTs an assistance-call registration with the Authorization
 * header and returns the unparsed response body, which the caller must close.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.request.RegisterAssistanceCallRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AssistanceService {
    @POST("/api/v1/assistance")
    Call<ResponseBody> registerAssistanceCall(@Header("Authorization") String authorization,
                                              @Body RegisterAssistanceCallRequest body);
}
