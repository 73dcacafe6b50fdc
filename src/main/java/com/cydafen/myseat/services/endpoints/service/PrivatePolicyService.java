/*
 * Fetches a caller-supplied URL with GET and returns the unparsed body.
 */
package com.cydafen.myseat.services.endpoints.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PrivatePolicyService {
    @GET
    Call<ResponseBody> savePrivatePolicy(@Url String url);
}
