/*
 * Fetches terms and conditions from caller-supplied URLs, either as a raw body or parsed into
 * CMSLastModifiedResponse to check when they last changed.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.response.CMSLastModifiedResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface TermsService {
    @GET
    Call<ResponseBody> saveTermsAndConditions(@Url String url);

    @GET
    Call<CMSLastModifiedResponse> checkTermsAndConditions(@Url String url);
}
