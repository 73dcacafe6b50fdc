/*
 * Sets an HTTP Basic Authorization header, built from the constructor's user and password, on
 * every request and replaces any existing value.
 */
package com.cydafen.myseat.services.interceptor;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpInterceptorCred implements Interceptor {
    private static final Object syncObj = new Object();
    private static final int SSL_PEER_UNVERIFIED = 555;
    private String user = "";
    private String password = "";
    private String credentials = "";

    public HttpInterceptorCred(String user, String password) {
        super();
        this.user = user;
        this.password = password;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        // Credentials.basic encodes user:password in Base64 after the word Basic. Using header()
        // rather than addHeader() keeps only one Authorization value.
        credentials = Credentials.basic(user, password);
        return chain.proceed(chain.request().newBuilder().header("Authorization", credentials).build());
    }
}
