/*
 * Declares the Retrofit endpoints that register a device for push notifications and remove it by
 * device id. Both return unparsed bodies that the caller must close.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.request.PushNotificationRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PushNotificationService {
    @POST("/api/v1/customer/devices")
    Call<ResponseBody> addPushNotification(@Header("Authorization") String authorization,
                                           @Body PushNotificationRequest body);

    /**
     * deviceId is URL-encoded into the path; a null value makes the request fail with
     * IllegalArgumentException.
     */
    @DELETE("/api/v1/customer/devices/{deviceId}")
    Call<ResponseBody> deletePushNotification(@Header("Authorization") String authorization,
                                              @Path(value = "deviceId") String deviceId);
}
