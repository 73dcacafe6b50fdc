/*
 * Turns an HTTP error body into a BaseError filled with the given status and header. A null body,
 * or one Gson cannot map, yields a blank BaseError without them, and the exception is only
 * printed.
 */
package com.cydafen.myseat.services.utils;

import com.google.gson.Gson;
import com.cydafen.myseat.services.endpoints.response.BaseError;

public class ErrorParser {

    public static final String TAG = "ErrorParser";

    public static BaseError parseResponse(String body, int status, String header) {
        if (null == body) {
            return new BaseError();
        }

        Gson mGson = new Gson();

        try {
            BaseError myErrors = mGson.fromJson(body, BaseError.class);
            myErrors.setHeader(header);
            myErrors.setStatus(status);
            return myErrors;
        } catch (Exception e) {
            e.printStackTrace();
            return new BaseError();
        }
    }

}
