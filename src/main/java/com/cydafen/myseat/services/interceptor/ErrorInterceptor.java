/*
 * OkHttp interceptor that removes a caller-supplied RequestId header before the request leaves,
 * then rewrites replies with status 300 or above. For those replies it reads the body once, copies
 * RequestId back onto the response headers, and re-serializes the body through BaseError. Replies
 * under 300 pass through untouched, and a missing response becomes a synthetic 444.
 */
package com.cydafen.myseat.services.interceptor;

import com.google.gson.Gson;
import com.cydafen.myseat.services.endpoints.response.BaseError;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ErrorInterceptor implements Interceptor {
    /**
     * Status given to the synthetic response that is built when chain.proceed leaves response
     * null.
     */
    private static final int NO_RESPONSE =444;
    private static final String REQUEST_ID = "RequestId";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String requestId = originalRequest.header(REQUEST_ID);

        Request request;
        if(requestId!=null) {
            request = originalRequest.newBuilder().removeHeader(REQUEST_ID).build();
        }
        else
            request = originalRequest.newBuilder().build();

        Response response = null;

        try {
            response = chain.proceed(request);
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (response != null) {
            if (response.code() >= 300) {
                String res = response.body().string();//string can only be called once

                if (requestId != null) {
                    response = response.newBuilder()
                            .header(REQUEST_ID, requestId)
                            .build();
                }

                Gson gson = new Gson();

                try {
                    // Round-tripping through BaseError keeps only the fields that BaseError maps.
                    // If parsing fails, res keeps the original text.
                    BaseError error = gson.fromJson(res, BaseError.class);
                    res = gson.toJson(error);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A new body is needed because string() consumed the original one. The content
                // type is reused from it.
                ResponseBody body = ResponseBody.create(response.body().contentType(), res);

                return response.newBuilder()
                        .body(body)
                        .build();
            }
        }
        else
            response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(NO_RESPONSE)
                    .message("").body(ResponseBody.create(null, "")).build();

        return response;
    }

}
