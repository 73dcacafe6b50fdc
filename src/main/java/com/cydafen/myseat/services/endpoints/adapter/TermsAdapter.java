/*
 * Saves or checks the terms and conditions at a CMS path, setting the caller's host on the
 * inherited interceptor before each call is built. The check returns a CMSLastModifiedResponse,
 * while the save returns the raw body.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.endpoints.response.CMSLastModifiedResponse;
import com.cydafen.myseat.services.endpoints.service.TermsService;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class TermsAdapter extends CMSSeatBaseAdapter {

    private final TermsService termsService = createService(TermsService.class);

    public Call<ResponseBody> saveTermsAndConditions(String host, String path) {
        getInterceptor().setHost(host);
        return termsService.saveTermsAndConditions(path);
    }

    public Call<CMSLastModifiedResponse> checkTermsAndConditions(String host, String path) {
        getInterceptor().setHost(host);
        return termsService.checkTermsAndConditions(path);
    }

}
