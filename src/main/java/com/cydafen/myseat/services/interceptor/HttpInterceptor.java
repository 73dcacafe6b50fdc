/*
 * Adds the token from GroupIdUtils as a Bearer Authorization header to outgoing requests. Any
 * header containing Basic is left in place, and the request is sent unchanged when no token is
 * available.
 */
package com.cydafen.myseat.services.interceptor;

import com.cydafen.myseat.services.utils.GroupIdUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpInterceptor implements Interceptor {
    private static final Object syncObj = new Object();
    private static final int SSL_PEER_UNVERIFIED = 555;
    private String user = "";
    private String password = "";
    private String credentials = "";

    public HttpInterceptor() {
        super();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // The lock is static and is held across chain.proceed, so requests through every instance
        // of this interceptor run one at a time, including the token lookup.
        synchronized (syncObj) {
            Request request = chain.request();
            String token = GroupIdUtils.getInstance().getValidToken();

            if (token != null) {
                Request.Builder builder = request.newBuilder();
                // Basic credentials are kept; any other or missing Authorization header gets the bearer token
                if (request.headers().get("Authorization") != null && !request.headers().get("Authorization").contains("Basic")) {
                    builder.header("Authorization", "Bearer " + token);
                }
                else if(request.headers().get("Authorization")==null){
                    builder.header("Authorization", "Bearer " + token);
                }
                request = builder.build();
                return chain.proceed(request);
            }
            else {
                // With no token, any Authorization header set by the caller is sent as given.
                return chain.proceed(request);
            }
        }
    }

}
