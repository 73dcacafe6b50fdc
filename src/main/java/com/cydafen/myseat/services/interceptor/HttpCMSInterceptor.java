/*
 * Interceptor that passes each request on unchanged and returns the chain's response as it is.
 */
package com.cydafen.myseat.services.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpCMSInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        return chain.proceed(chain.request());
    }
}
