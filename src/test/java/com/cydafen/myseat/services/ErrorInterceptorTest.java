/*
 * Checks that ErrorInterceptor turns a NullPointerException thrown further down the OkHttp chain
 * into a response with code 444, so execute returns a response instead of throwing.
 */
package com.cydafen.myseat.services;

import static org.junit.Assert.assertEquals;

import com.cydafen.myseat.services.interceptor.ErrorInterceptor;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The adapters' error interceptor when the rest of the chain gives no response. */
public class ErrorInterceptorTest {

    @Test
    public void aChainThatThrowsANullPointerGivesA444Response() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ErrorInterceptor())
                .addInterceptor(chain -> {
                    throw new NullPointerException("no response");
                })
                .build();

        Response response = client.newCall(new Request.Builder().url("http://127.0.0.1/vehicles").build()).execute();

        // 444 is the code ErrorInterceptor gives when the rest of the chain produced no response.
        assertEquals(444, response.code());
    }
}
