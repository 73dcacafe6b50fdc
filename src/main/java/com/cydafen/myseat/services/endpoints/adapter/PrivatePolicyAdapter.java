/*
 * Sets the caller's CMS host on the inherited interceptor, then builds the call that saves the
 * privacy policy at the given path and returns the raw body.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.endpoints.service.PrivatePolicyService;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PrivatePolicyAdapter extends CMSSeatBaseAdapter {

    private final PrivatePolicyService privatePolicyService = createService(PrivatePolicyService.class);

    public Call<ResponseBody> savePrivatePolicy(String host, String path) {
        getInterceptor().setHost(host);
        return privatePolicyService.savePrivatePolicy(path);
    }
}
